/*
 * Binds a data object to one inflated View through a BindingHelper and turns clicks and long
 * clicks on chosen child views into Commands sent to registered CommandListeners. initComponents
 * must be called first: it tags the view with this wrapper, creates the BindingHelper, and wires
 * up the views named by getCommandTriggers and getCommandSources. attachData then replaces the
 * data object, moving the property-change registration from the old object to the new one, and
 * rebinds. Property changes from the object, or from sources listed by getRebindTriggers, cause a
 * full rebind or a rebind of one tag. In the layout editor, both binding and command wiring are
 * skipped.
 */
package net.zenvevik.android.widget.viewwrappers;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import net.zenvevik.android.bindings.BindingHelper;
import net.zenvevik.android.bindings.BindingTarget;
import net.zenvevik.android.components.Command;
import net.zenvevik.android.components.CommandListener;
import net.zenvevik.android.components.NotifyCommand;
import net.zenvevik.android.components.NotifyPropertyChange;
import net.zenvevik.android.components.PropertyChange;
import net.zenvevik.android.components.PropertyChangeListener;
import net.zenvevik.android.helpers.components.CommandHelper;
import net.zenvevik.android.widget.inputs.OptionInput;

public abstract class ViewWrapper<TObject> implements View.OnClickListener, View.OnLongClickListener, BindingTarget, NotifyCommand, CommandListener, PropertyChangeListener {
	/**
	 * Maps each wired child view to the command name that a click on it sends; the map below does
	 * the same for long clicks.
	 */
	private HashMap<View, String> clickCommandMap = new HashMap<View, String>();
	private HashMap<View, String> longClickCommandMap = new HashMap<View, String>();

	/**
	 * Set to true by initComponents; Empty overrides canRecycle so it always reports false.
	 */
	private boolean canRecycle;
	private Context context;
	protected CommandHelper commandHelper = new CommandHelper(this);
	protected TObject object;
	protected View view;
	protected BindingHelper bindingHelper;

	/**
	 * States that the child with viewId sends commandName on a click, or on a long click when
	 * longPress is true.
	 */
	public static class CommandTrigger {
		private String commandName;
		private boolean longPress = false;

		private int viewId;

		public CommandTrigger(int viewId, String commandName) {
			this(viewId, commandName, false);
		}

		public CommandTrigger(int viewId, String commandName, boolean longPress) {
			this.viewId = viewId;
			this.commandName = commandName;
			this.longPress = longPress;
		}

		public String getCommandName() {
			return commandName;
		}

		public int getViewId() {
			return viewId;
		}

		public boolean isLongPress() {
			return longPress;
		}
	}

	/**
	 * Links a property name on a source object to a binding tag, so that propertyChanged rebinds
	 * only that tag.
	 */
	protected static class RebindTrigger {
		private String propertyName;
		private Object source;
		private String rebindTag = null;

		public RebindTrigger(Object source, String propertyName, String rebindTag) {
			this.source = source;
			this.propertyName = propertyName;
			this.rebindTag = rebindTag;
		}

		public String getPropertyName() {
			return propertyName;
		}

		public String getRebindTag() {
			return rebindTag;
		}

		public Object getSource() {
			return source;
		}
	}

	/**
	 * Does nothing before a view is set or while in the layout editor.
	 */
	private void rebindWhenNotInEditMode(String tag, boolean force) {
		if (view != null) {
			if (view.isInEditMode()) return;
			bindingHelper.bind(tag, force);
		}
	}

	private void setCommandTriggers() {
		if (view != null) {
			if (view.isInEditMode()) return;

			// The maps are cleared first so that a repeated call keeps no entries for old views;
			// trigger views that cannot be found are skipped.
			clickCommandMap.clear();
			longClickCommandMap.clear();
			for (CommandTrigger trigger : getCommandTriggers()) {
				View v = bindingHelper.getViewById(trigger.getViewId());
				if (v != null) {
					HashMap<View, String> commandMap;
					if (!trigger.isLongPress()) {
						v.setOnClickListener(this);
						commandMap = clickCommandMap;
					} else {
						v.setOnLongClickListener(this);
						commandMap = longClickCommandMap;
					}
					// A second click trigger on the same view overwrites the command name of the
					// first.
					commandMap.put(v, trigger.getCommandName());
				}
			}

			for (Integer id : getCommandSources()) {
				View v = bindingHelper.getViewById(id);
				if (v != null) {
					// Child views that send their own commands get this wrapper as listener, and
					// commandDispatched passes those commands on.
					if (v instanceof NotifyCommand) ((NotifyCommand) v).addListener(this);
				}
			}
		}
	}

	@Override
	public void addListener(CommandListener listener) {
		commandHelper.addListener(listener);
	}

	public void attachData(TObject object) {
		attachData(object, false);
	}

	public void attachData(TObject object, boolean rebind) {
		// The old object is unregistered before the reference is replaced, since afterwards it can
		// no longer be reached.
		if (this.object instanceof NotifyPropertyChange)
			((NotifyPropertyChange) this.object).removeListener(this);
		this.object = object;
		if (this.object instanceof NotifyPropertyChange)
			((NotifyPropertyChange) this.object).addListener(this);

		// The rebind flag is passed on as the force argument of the binding.
		attachDataImpl(rebind);
	}

	protected void attachDataImpl() {
		attachDataImpl(false);
	}

	protected void attachDataImpl(String tag) {
		attachDataImpl(tag, false);
	}

	/**
	 * Every attachDataImpl overload ends here; attachDataImpl() becomes attachDataImpl(false) and
	 * then attachDataImpl(null, false).
	 */
	protected void attachDataImpl(String tag, boolean force) {
		rebindWhenNotInEditMode(tag, force);
	}

	protected void attachDataImpl(boolean force) {
		attachDataImpl(null, force);
	}

	public boolean canRecycle() {
		return canRecycle;
	}

	@Override
	public void commandDispatched(Command command) {
		// Passes commands from child command sources on to this wrapper's own listeners, such as
		// the list widget.
		commandHelper.redispatchCommand(command);
	}

	@Override
	public BindingHelper getBindingHelper() {
		return bindingHelper;
	}

	protected Object getCommandPayload() {
		// By default a command carries the bound object; subclasses can override this to send
		// something else.
		return object;
	}

	protected List<Integer> getCommandSources() {
		return Collections.emptyList();
	}

	protected List<CommandTrigger> getCommandTriggers() {
		return Collections.emptyList();
	}

	public final Context getContext() {
		// Null until initComponents receives a non-null view.
		return context;
	}

	public TObject getObject() {
		return object;
	}

	protected List<RebindTrigger> getRebindTriggers() {
		return Collections.emptyList();
	}

	protected Resources getResources() {
		return context.getResources();
	}

	public View getView() {
		return view;
	}

	public final void initComponents(View view) {
		// Each call resets canRecycle to true, so a subclass that wants false must set it again
		// afterwards.
		canRecycle = true;

		this.view = view;
		if (this.view != null) {
			this.view.setTag(this);
			this.context = this.view.getContext();
		}

		// The helper is created even for a null view; setCommandTriggers then returns early. No
		// data is bound here, since that happens in attachData.
		bindingHelper = new BindingHelper(this, view);
		setCommandTriggers();

		// Subclass hook, called once the binding helper and command wiring are in place.
		wrapToView();
	}

	@Override
	public final void onClick(View v) {
		if (clickCommandMap.containsKey(v)) {
			// Only views registered by setCommandTriggers send a command; the payload is read at
			// click time, so it reflects the object bound at that moment.
			commandHelper.dispatchCommand(new Command(this, clickCommandMap.get(v), getCommandPayload()));
		}
	}

	@Override
	public boolean onLongClick(View v) {
		if (longClickCommandMap.containsKey(v)) {
			commandHelper.dispatchCommand(new Command(this, longClickCommandMap.get(v), getCommandPayload(), true));
		}
		// Always returns true, so the long press counts as handled even when no command is mapped
		// for the view.
		return true;
	}

	@Override
	public void propertyChanged(PropertyChange property) {
		// Rebind triggers are checked in order and the first match rebinds only its tag; if none
		// matches, a change issued by the bound object rebinds everything without forcing.
		List<RebindTrigger> rebindTriggers = getRebindTriggers();
		if (rebindTriggers != null) {
			for (RebindTrigger trigger : rebindTriggers) {
				if (property.confirmIssuerAndPropertyName(trigger.getSource(), trigger.getPropertyName())) {
					attachDataImpl(trigger.getRebindTag());
					return;
				}
			}
		}
		if (property.confirmIssuer(object)) {
			attachDataImpl();
			return;
		}
	}

	@Override
	public void removeListener(CommandListener listener) {
		commandHelper.removeListener(listener);
	}

	public void setCanRecycle(boolean canRecycle) {
		this.canRecycle = canRecycle;
	}

	protected void setEditTextInputMode(int id, int inputType) {
		// The input type is set only when the view exists and is an EditText; otherwise the call
		// does nothing.
		View input = bindingHelper.getViewById(id);
		if (input != null) {
			if (input instanceof EditText) {
				((EditText) input).setInputType(inputType);
			}
		}
	}

	protected void setOptionInputContent(int id, Object[] content) {
		// The content is set only when the view exists and is an OptionInput.
		View input = bindingHelper.getViewById(id);
		if (input != null) {
			if (input instanceof OptionInput) {
				((OptionInput) input).setContent(content);
			}
		}
	}

	/**
	 * Empty by default; initComponents calls it last.
	 */
	protected void wrapToView() {
	}

}
