/*
 * Shows a search field, a single-choice list of expense codes and an order button, and passes user
 * actions to ExpenseCodesPresenter. Each text change asks the presenter to refetch, and picking a
 * row fills the field and validates that row. The presenter answers by setting the button enabled
 * or disabled, and a tap on an enabled button hands the code to the host through onCodeSaved. Two
 * flags, shared by the adapter, the text watcher and the error dialog, keep programmatic text
 * changes and an open dialog from firing extra requests.
 */
package ro.velverex.android.jalriria.features.shared.expense_codes;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.view.View;

import com.jalriria.sdk.dp.mvp.BaseFragment;
import com.jalriria.sdk.features.recycler_v2.SingleChoiceBindingAdapter;
import com.jalriria.sdk.utils.TrimmedTextWatcher;

import java.util.ArrayList;

import ro.velverex.android.jalriria.DebugApplication;
import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.databinding.FragmentExpenseCodesBinding;
import ro.velverex.android.jalriria.databinding.RowExpenseCodeBinding;

public class ExpenseCodesFragment extends BaseFragment<FragmentExpenseCodesBinding, ExpenseCodesPresenter, ExpenseCodesFragmentListener> implements ExpenseCodesContract.View {


    /**
     * Set just before the field is filled from a selected row, so the resulting text change does
     * not start a new search; the watcher clears it on that change.
     */
    private boolean blockRequest = false;
    /**
     * True while the retry dialog is open; text changes then only hide the error label and send no
     * request.
     */
    private boolean errorDialogVisible = false;

    private SingleChoiceBindingAdapter<RowExpenseCodeBinding, ExpenseCode> adapter = new SingleChoiceBindingAdapter<RowExpenseCodeBinding, ExpenseCode>(DebugApplication.getAppContext(), R.layout.row_expense_code) {

        @Override
        public void setupView(int position, RowExpenseCodeBinding binding, ExpenseCode expenseCodesResponse) {
            try {
                binding.input.setText(expenseCodesResponse.getExpenseCode());
                binding.name.setText(expenseCodesResponse.getName());
                // Only the selected row shows its check mark.
                binding.check.setVisibility((getSelectedPosition() == position) ? View.VISIBLE : View.INVISIBLE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onItemSelected(int position, RowExpenseCodeBinding binding, ExpenseCode model) {
            // Must come before setText, because EditText notifies its watchers during setText and
            // the watcher would otherwise refetch and replace the list being chosen from.
            blockRequest = true;
            getBinding().input.setText(model.getExpenseCode());
            // Validating the row object, which carries its id, takes the repository's direct path
            // instead of the cached-list lookup.
            getPresenter().validateData(model);

            setSelectedPositionAndUpdate(position);
        }
    };
    private TrimmedTextWatcher textWatcher = new TrimmedTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            if(blockRequest){
                blockRequest = false;
                return;
            }

            // The error label is hidden before the dialog check, so it clears even while the
            // dialog is open.
            getBinding().error.setVisibility(View.GONE);

            if(errorDialogVisible){
                return;
            }
            getPresenter().getCodes();
        }
    };


    public static ExpenseCodesFragment newInstance() {
        ExpenseCodesFragment expenseCodesFragment = new ExpenseCodesFragment();
        expenseCodesFragment.setArguments(new Bundle());
        return expenseCodesFragment;
    }

    @Override
    public String getCode() {
        // Raw field text; the presenter reads it both for fetching and for validation.
        return getBinding().input.getText().toString();
    }

    @Override
    public void hideLoading() {
        getBinding().progress.setVisibility(View.GONE);
        getBinding().order.setVisibility(View.VISIBLE);
        getBinding().list.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The field is still empty here, so the first request asks for the unfiltered list.
        getPresenter().getCodes();

        getBinding().list.setAdapter(adapter);
        getBinding().list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        getBinding().input.addTextChangedListener(textWatcher);

        getBinding().clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing fires the watcher, which refetches the unfiltered list.
                getBinding().input.setText("");
            }
        });

    }

    @Override
    public void setDisabledState(final String error_expense_code) {
        getBinding().order.setClickable(false);
        getBinding().order.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_main_default));
        getBinding().order.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.background_order_button_taxi_disabled));
        // setOnClickListener makes the view clickable again, so taps on the disabled-looking
        // button still reach this listener and reveal the error message.
        getBinding().order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getBinding().error.setVisibility(View.VISIBLE);
                getBinding().error.setText(error_expense_code);
            }
        });

    }

    @Override
    public void setEnabledState() {
        getBinding().error.setVisibility(View.GONE);
        getBinding().order.setClickable(true);
        getBinding().order.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.background_order_button_taxi));
        getBinding().order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getListener().onCodeSaved(getCode());
            }
        });
    }

    @Override
    public void setEnabledState(final ExpenseCode expenseCodesResponse, int backgroundId, int textColorId) {
        getBinding().error.setVisibility(View.GONE);
        getBinding().order.setClickable(true);
        getBinding().order.setBackground(ContextCompat.getDrawable(getActivity(), backgroundId));
        getBinding().order.setTextColor(ContextCompat.getColor(getContext(), textColorId));
        getBinding().order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getListener().onCodeSaved(expenseCodesResponse);
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_expense_codes;
    }

    @Override
    public ExpenseCodesPresenter setPresenter() {
        return new ExpenseCodesPresenter();
    }

    @Override
    public void showCodes(ArrayList<ExpenseCode> codes) {
        // Replaces the adapter's rows with the list the repository cached.
        adapter.setData(codes);
    }

    @Override
    public void showEmptyState() {
        // Opens a non-cancelable retry dialog; Retry refetches with whatever text the field holds,
        // and Cancel just closes it.
        errorDialogVisible = true;
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.errorOccured)
                .setPositiveButton(R.string.dialog_retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        errorDialogVisible = false;
                        getPresenter().getCodes();
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        errorDialogVisible = false;
                        dialogInterface.dismiss();
                    }
                })
                .setCancelable(false)
                .create().show();
    }

    @Override
    public void showLoading() {
        // Hides the order button and the list while a request runs; hideLoading shows both again.
        getBinding().progress.setVisibility(View.VISIBLE);
        getBinding().order.setVisibility(View.INVISIBLE);
        getBinding().list.setVisibility(View.INVISIBLE);
    }

}
