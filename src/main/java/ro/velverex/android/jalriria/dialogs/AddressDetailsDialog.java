/*
 * Edits the pickup address details and four comfort options of the order held in DataRepository.
 * onCreate copies the repository's option flags and startAddress fields into this dialog's fields
 * and views. init() then repaints the four option buttons from those flags. Toggling an option
 * changes only the local copy. Save writes the flags and the street, number and details text back
 * into the shared repository, while Cancel discards them. The keyboard opens on the details field
 * when the dialog is created, and either button hides it before dismissing.
 */
package ro.velverex.android.jalriria.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalriria.sdk.utils.UiUtils;

import net.zenvevik.android.utils.StringUtils;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.activities.MapActivity;
import ro.velverex.android.jalriria.core.DataRepository;

public class AddressDetailsDialog extends Dialog {

    /**
     * Working copies of the repository's option flags. They can differ from DataRepository until
     * Save copies them back.
     */
    private boolean options_animale;
    private boolean options_ac;
    private boolean options_bagaj;
    private boolean options_rovinieta;
    private boolean saveAddress;

    /**
     * Shared singleton holding the order in progress. onCreate reads from it and the Save handler
     * writes to it directly.
     */
    private DataRepository orderRepo = DataRepository.getInstance();
    private TextView tvStreet;
    private TextView tvPet, tvFan, tvLug, tvCar;
    private ImageView ivPet, ivFan, ivLug, ivCar;

    private Button btnSave;
    private LinearLayout butPet, butFan, butLug, butCar;
    private EditText etNumber;
    private EditText etDetails;
    private MapActivity parentActvity;

    /**
     * The context must be a MapActivity, or the cast throws ClassCastException. The window gets a
     * gray background and resizes for the keyboard so the text fields stay visible.
     */
    public AddressDetailsDialog(Context context, boolean saveAddress) {
        super(context, R.style.DialogTheme);

        this.parentActvity = (MapActivity) context;
        this.saveAddress = saveAddress;
        this.getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.background_gray)));
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setContentView(R.layout.details_dialog);

    }

    private String getStandardTaxiList() {
        String t;
        if (orderRepo.companies.size() == 0) {
            t = "";
        } else {
            t = orderRepo.getSelectedCompaniesNumber() + "/" + orderRepo.companies.size();
        }

        return t;
    }

    /**
     * Repaints the four option buttons from the local flags. A set flag shows the pressed icon
     * with green text; a cleared flag shows the unpressed icon with the comfort-option color. It
     * must run after onCreate has looked up the views, and it runs again after each toggle.
     */
    private void init() {
        if (options_animale) {
            ivPet.setImageResource(R.drawable.options_dog_pressed);
            tvPet.setTextColor(getContext().getResources().getColor(R.color.clever_material_green));
        } else {
            ivPet.setImageResource(R.drawable.options_dog_unpress);
            tvPet.setTextColor(getContext().getResources().getColor(R.color.confort_options));
        }

        if (options_ac) {
            ivFan.setImageResource(R.drawable.options_fan_pressed);
            tvFan.setTextColor(getContext().getResources().getColor(R.color.clever_material_green));
        } else {
            ivFan.setImageResource(R.drawable.options_fan_unpress);
            tvFan.setTextColor(getContext().getResources().getColor(R.color.confort_options));
        }

        if (options_bagaj) {
            ivLug.setImageResource(R.drawable.options_luggage_pressed);
            tvLug.setTextColor(getContext().getResources().getColor(R.color.clever_material_green));
        } else {
            ivLug.setImageResource(R.drawable.options_luggage_unpress);
            tvLug.setTextColor(getContext().getResources().getColor(R.color.confort_options));
        }

        if (options_rovinieta) {
            ivCar.setImageResource(R.drawable.options_car_pressed);
            tvCar.setTextColor(getContext().getResources().getColor(R.color.clever_material_green));
        } else {
            ivCar.setImageResource(R.drawable.options_car_unpress);
            tvCar.setTextColor(getContext().getResources().getColor(R.color.confort_options));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details_dialog);

        tvStreet = (TextView) findViewById(R.id.tvDetailsStreet);
        etNumber = (EditText) findViewById(R.id.tvDetailsNumber);
        etDetails = (EditText) findViewById(R.id.tvAddDetails);
        butPet = (LinearLayout) findViewById(R.id.options_but1);
        butFan = (LinearLayout) findViewById(R.id.options_but2);
        butLug = (LinearLayout) findViewById(R.id.options_but3);
        butCar = (LinearLayout) findViewById(R.id.options_but4);

        ivPet = (ImageView) findViewById(R.id.options_imag1);
        ivFan = (ImageView) findViewById(R.id.options_imag2);
        ivLug = (ImageView) findViewById(R.id.options_imag3);
        ivCar = (ImageView) findViewById(R.id.options_imag4);

        tvPet = (TextView) findViewById(R.id.options_text1);
        tvFan = (TextView) findViewById(R.id.options_text2);
        tvLug = (TextView) findViewById(R.id.options_text3);
        tvCar = (TextView) findViewById(R.id.options_text4);

        // Copied before init() so that the first paint shows the order's current options.
        options_animale = orderRepo.options_animale;
        options_ac = orderRepo.options_ac;
        options_bagaj = orderRepo.options_bagaj;
        options_rovinieta = orderRepo.options_rovinieta;

        // startAddress must be set before the dialog is shown, because it is read here without a
        // null check.
        tvStreet.setText(orderRepo.startAddress.street);
        etNumber.setText(orderRepo.startAddress.streetNo);
        etDetails.setText(orderRepo.startAddress.address_details);

        init();

        // Focuses the details field and opens the keyboard on it as soon as the dialog is created.
        etDetails.requestFocus();
        UiUtils.showKeyboard(getContext(), etDetails);

        butPet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each toggle flips only the local flag and repaints. The repository changes only
                // when Save is pressed.
                options_animale = !options_animale;
                init();
            }
        });
        butFan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                options_ac = !options_ac;
                init();
            }
        });
        butLug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                options_bagaj = !options_bagaj;
                init();
            }
        });
        butCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                options_rovinieta = !options_rovinieta;
                init();
            }
        });

        findViewById(R.id.options_cancelButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard while the focused view still exists, then dismisses. Nothing
                // is written back, so toggles and text edits made in the dialog are lost.
                UiUtils.hideKeyboard(getContext(), getCurrentFocus());
                dismiss();
            }
        });

        btnSave = (Button) findViewById(R.id.options_okButton);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The options are written back before the street check, so they are kept even when
                // that check returns early and the dialog stays open.
                orderRepo.options_animale = options_animale;
                orderRepo.options_ac = options_ac;
                orderRepo.options_bagaj = options_bagaj;
                orderRepo.options_rovinieta = options_rovinieta;


                // An empty street leaves the address unchanged and keeps the dialog open.
                if (StringUtils.isNullOrEmpty(tvStreet.getText())) {
                    return;
                }
                // Text is copied as entered, so an empty number or details field stores an empty
                // string.
                orderRepo.startAddress.street = tvStreet.getText().toString();
                orderRepo.startAddress.streetNo = etNumber.getText().toString();
                orderRepo.startAddress.address_details = etDetails.getText().toString();


                UiUtils.hideKeyboard(getContext(), getCurrentFocus());
                dismiss();
            }
        });
    }

}
