/*
 * A text view that toggles a checked flag on each tap and restyles itself: red fill with white
 * text when checked, red outline with red text when not. Both constructors run init, which applies
 * the unchecked style before wiring the toggle.
 */
package ro.velverex.android.jalriria.widgets;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import ro.velverex.android.jalriria.R;

public class TagViewRed extends AppCompatTextView {

    private boolean checked = false;

    public TagViewRed(Context context) {
        super(context);
        init();
    }

    public TagViewRed(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        updateUI();

        // A caller's own setOnClickListener would replace this listener and stop the toggling.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checked = !checked;
                updateUI();
            }
        });
    }

    private void updateUI() {
        if(checked){
            setBackgroundDrawable(getResources().getDrawable(R.drawable.background_round_rect_red));
            setTextColor(Color.parseColor("#ffffff"));
        }else{
            setBackgroundDrawable(getResources().getDrawable(R.drawable.background_round_rect_stroke_red));
            setTextColor(Color.parseColor("#990000"));
        }
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Clears the state and restyles without any callback.
     */
    public void reset() {
        checked = false;
        updateUI();
    }

}
