/*
 * Shows the taxi companies from orderRepo as a list in which each row can be ticked or unticked,
 * and writes the choice back only when OK is pressed. onCreate copies orderRepo.companies with
 * Util.cloneArray into taxiCompanyList. The adapter both reads and edits that list as rows are
 * toggled. OK assigns the list to orderRepo.companies, passes it to
 * OrderUtils.saveUnlikedCompanies and sets RESULT_OK before leaving. Cancel leaves without calling
 * setResult or touching the repository field.
 */
package ro.velverex.android.jalriria.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.baseclasses.ActivityBase;
import ro.velverex.android.jalriria.models.TaxiCompany;
import ro.velverex.android.jalriria.utils.OrderUtils;
import ro.velverex.android.jalriria.utils.Util;

public class TaxiCompaniesActivity extends ActivityBase {

    /**
     * Working list edited by the row buttons. It is the same list handed to the adapter, and it
     * replaces orderRepo.companies on OK.
     */
    List<TaxiCompany> taxiCompanyList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // When the base class flag shouldInitRepo is set, onCreate stops here, before any layout
        // or listener is set up.
        if (shouldInitRepo) {
            return;
        }
        setContentView(R.layout.taxicompany_activity);

        if (orderRepo.companies == null) {
            finish();
        }

        // Rows are toggled on this copy rather than on orderRepo.companies, so the repository
        // field is only reassigned when OK is pressed.
        taxiCompanyList = Util.cloneArray(orderRepo.companies);

        ListView listView = (ListView) findViewById(R.id.taxicompany_list);
        listView.setAdapter(new MyListAdapterCompanies(this, taxiCompanyList));

        findViewById(R.id.taxicompany_okButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderRepo.companies = taxiCompanyList;
                // The repository field is updated first, then the same list is persisted, then the
                // result is set before going back.
                OrderUtils.saveUnlikedCompanies(getContext(), taxiCompanyList);
                setResult(RESULT_OK);
                onBackPressed();
            }
        });
        findViewById(R.id.taxicompany_cancelButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Raises the OK button above its siblings in the parent's drawing order.
        findViewById(R.id.taxicompany_okButton).bringToFront();
    }


    /**
     * Binds one TaxiCompany per row and wires the row's select button to flip that company's
     * selected flag.
     */
    protected class MyListAdapterCompanies extends ArrayAdapter<TaxiCompany> {
        public MyListAdapterCompanies(Context context, List<TaxiCompany> taxiCompanies) {
            super(context, 0, taxiCompanies);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reads from taxiCompanyList, the same list passed to the super constructor, so
            // positions match the adapter's items.
            final TaxiCompany taxiCompany = taxiCompanyList.get(position);
            // A recycled row keeps its old widgets. Every widget below is reset and the click
            // listener is replaced, so nothing from the previous company stays on the row.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.taxicompany_row, parent, false);
            }

            TextView tvName = (TextView) convertView.findViewById(R.id.taxicompanylist_name);
            TextView tvAddress = (TextView) convertView.findViewById(R.id.taxicompanylist_price);
            RatingBar rbRating = (RatingBar) convertView.findViewById(R.id.taxicompanylist_rating);
            TextView tvRatingCount = (TextView) convertView.findViewById(R.id.taxicompanylist_votes);
            RelativeLayout tvButDirections = (RelativeLayout) convertView.findViewById(R.id.taxicompanylist_select_but);

            final ImageView ivTaxicompanylistTick = (ImageView) convertView.findViewById(R.id.taxicompanylist_tick);
            final TextView tvTaxicompanylistNotTick = (TextView) convertView.findViewById(R.id.taxicompanylist_notTick);
            ImageView cardIV = (ImageView) convertView.findViewById(R.id.cardIV);


            if (taxiCompany.isAcceptingPayment()) {
                cardIV.setVisibility(View.VISIBLE);
            } else {
                cardIV.setVisibility(View.GONE);
            }

            if (taxiCompany.isSelected()) {
                ivTaxicompanylistTick.setVisibility(View.VISIBLE);
                tvTaxicompanylistNotTick.setVisibility(View.INVISIBLE);
            } else {
                ivTaxicompanylistTick.setVisibility(View.INVISIBLE);
                tvTaxicompanylistNotTick.setVisibility(View.VISIBLE);
            }

            tvName.setText(taxiCompany.getName());
            tvAddress.setText(taxiCompany.getPrice());
            rbRating.setRating((float) taxiCompany.getRating());
            // For example, a rating count of 12 shows as "12 votes".
            tvRatingCount.setText(taxiCompany.getRatingCount() + " votes");

            tvButDirections.setOnClickListener(new View.OnClickListener() {

                // Captures the selected state when the row is bound. Each click flips it and
                // writes it to the company at this position, then swaps tick and text without
                // rebinding the row.
                boolean selected = taxiCompany.isSelected();

                @Override
                public void onClick(View v) {
                    selected = !selected;
                    taxiCompanyList.get(position).setSelected(selected);
                    if (selected) {
                        ivTaxicompanylistTick.setVisibility(View.VISIBLE);
                        tvTaxicompanylistNotTick.setVisibility(View.INVISIBLE);
                    } else {
                        ivTaxicompanylistTick.setVisibility(View.INVISIBLE);
                        tvTaxicompanylistNotTick.setVisibility(View.VISIBLE);
                    }
                }
            });


            return convertView;
        }

        /**
         * Returning false for every position makes rows unclickable as list items, so selection
         * happens only through the select button listener.
         */
        @Override
        public boolean isEnabled(int position) {
            return false;
        }
    }

    @Override
    public boolean hasMRActionBar() {
        return false;
    }
}
