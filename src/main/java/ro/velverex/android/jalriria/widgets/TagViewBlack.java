/*
 * A text view that acts as a toggle chip: each tap flips checked and restyles it, filled black
 * with white text when checked and gray outline with black text when not. Both constructors run
 * init, so a new view starts styled as unchecked.
 */
package ro.velverex.android.jalriria.widgets;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import ro.velverex.android.jalriria.R;

public class TagViewBlack extends AppCompatTextView {

    private boolean checked = false;

    public TagViewBlack(Context context) {
        super(context);
        init();
    }

    public TagViewBlack(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        updateUI();

        // A caller's own setOnClickListener would replace this listener and stop the toggling.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checked = !checked;
                updateUI();
            }
        });
    }

    private void updateUI() {
        if(checked){
            setBackgroundDrawable(getResources().getDrawable(R.drawable.background_round_rect_black));
            setTextColor(Color.parseColor("#ffffff"));
        }else{
            setBackgroundDrawable(getResources().getDrawable(R.drawable.background_round_rect_stroke_gray));
            setTextColor(Color.parseColor("#000000"));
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
