/*
 * Runs the basket screen, which shows a list of basket rows, the order total and two buttons.
 * summUpdate rebuilds the total from the static parallel lists in product and product_toppings. It
 * writes the total to the textSumm view and to Constants.BASKET_PRICE_FULL. It then picks a
 * minimum order sum from the row categories and uses it to toggle the warning images, the form
 * button's opacity and the empty-basket marker. Both click handlers read the total back from
 * textSumm's text, so summUpdate has to fill that view before either button is tapped.
 */
package ru.calrafen.tab;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;

import ru.pelveno.calrafen.R;
import ru.calrafen.holders.HolderKorzina;
import ru.calrafen.types.product;
import ru.calrafen.types.product_toppings;
import ru.calrafen.util.Constants;
import ru.calrafen.util.Fonts;
import ru.calrafen.util.Utils;

public class KorzinaFragment extends BaseFragment {

    /**
     * Running basket total, static so every instance shares it; summUpdate rebuilds it from the
     * lists on each call rather than adding to the old value.
     */
    public static int summ = 0;
    /**
     * Minimum order sum, set by summUpdate (static, like summ, since the basket rows call it on
     * another instance). The order form opens at this sum or more, where no warning shows.
     */
    static int summZakaz;
    TextView textSumm;
    AQuery aQuery;
    /**
     * Caches view references; summUpdate looks up its image, button and empty-text fields again
     * from the Context it is given, so it works without the lookups done here.
     */
    HolderKorzina holder = new HolderKorzina();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.korzina_fragment, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        aQuery = new AQuery(getActivity());

        Log.e("getTabId()", String.valueOf(getTabId()));

        // The adapter is given the activity and AQuery instance and is set on a view found through
        // the activity rather than this fragment's own view.
        ListView gridview1 = (ListView) getActivity().findViewById(R.id.gridviewKorz);
        gridview1.setAdapter(new ImageTextAdapterKorzina(getActivity(), aQuery));

        Typeface GB = Typeface.createFromAsset(getActivity().getAssets(), Fonts.Garamond_Bold);

        holder.tvDeliveryTitleK = (TextView) getView().findViewById(R.id.tvDeliveryTitleK);
        holder.textKorzinaNull = (TextView) getView().findViewById(R.id.textKorzinaNull);
        holder.textKoll = (TextView) getView().findViewById(R.id.textKoll);
        holder.textSummK = (TextView) getView().findViewById(R.id.textSummK);
        holder.textRub = (TextView) getView().findViewById(R.id.textRub);
        holder.textTitleKorz = (TextView) getView().findViewById(R.id.textTitleKorz);


        holder.imageCart_warning2 = (ImageView) getActivity().findViewById(R.id.Warning1);
        holder.imageCart_warning1 = (ImageView) getActivity().findViewById(R.id.Warning2);
        holder.ImageKorzinaNull = (ImageView) getActivity().findViewById(R.id.ImageKorzinaNull);

        holder.buttonForm = (Button) getActivity().findViewById(R.id.buttonForm);
        holder.buttonClear = (Button) getActivity().findViewById(R.id.buttonClear);

        holder.tvDeliveryTitleK.setTypeface(GB);
        holder.textKorzinaNull.setTypeface(GB);
        Typeface B52 = Typeface.createFromAsset(getActivity().getAssets(), Fonts.B52_Regular);
        holder.textKoll.setTypeface(B52);
        holder.textSummK.setTypeface(B52);
        holder.textRub.setTypeface(GB);
        holder.textTitleKorz.setTypeface(GB);

        holder.buttonForm.setTypeface(GB);
        holder.buttonForm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The total is parsed from textSumm's displayed text, not taken from summ; a total
                // equal to summZakaz is enough to open the send form, and below it the tap does
                // nothing.
                if (Integer.valueOf((String) textSumm.getText()) >= summZakaz) {
                    BaseFragment fCat = new SendFragment();
                    mActivity.pushFragments(getTabId(), fCat, true, true);
                }
            }
        });

        holder.buttonClear.setTypeface(GB);
        holder.buttonClear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The clear-confirmation screen is pushed only for a positive total, so with an
                // empty basket the tap is ignored.
                if (Integer.valueOf((String) textSumm.getText()) > 0) {
                    BaseFragment fCat = new KorzinaClearFragment();
                    mActivity.pushFragments(getTabId(), fCat, true, true);
                }
            }
        });

        // Runs last so textSumm holds a computed total before either click handler can parse it.
        summUpdate(getActivity());

    }


    /**
     * The Context must be an Activity, because it is cast to look up views and assets. For each
     * row i the total gains quantity × unit price, plus price1 × topping count × row quantity for
     * each topping whose id equals the row's topping id. Example: 2 × 300 = 600, and one matching
     * topping priced 50 with count 1 adds 50 × 1 × 2 = 100, for a total of 700.
     */
    public void summUpdate(Context c) {

        textSumm = (TextView) ((Activity) c).findViewById(R.id.textSumm);
        Typeface GB = Typeface.createFromAsset(((Activity) c).getAssets(), Fonts.Garamond_Bold);
        textSumm.setTypeface(GB);

        // Drops the previous total so the loop below starts from zero instead of adding to it.
        if (summ > 0) summ = 0;
        int summT;

        // The product lists are parallel and indexed 0 to kol-1; their entries are strings, and
        // Integer.valueOf throws NumberFormatException on any non-numeric one.
        for (int i = 0; i < product.kol; i++) {

            summ += (Integer.valueOf(product.kolichestvo_d.get(i)) * Integer.valueOf(product.summ_d.get(i)));

            // The loop does not stop at the first match, so each matching topping entry adds its
            // own share.
            for (int j = 0; j < product_toppings.kol; j++) {

                if (product_toppings.id.get(j).equals(product.topping_d.get(i))) {
                    summT = Integer.valueOf(product_toppings.price1.get(j)) * product_toppings.kolichestvo_t.get(j);

                    summ += (summT * Integer.valueOf(product.kolichestvo_d.get(i)));

                    Log.e("PIZZA KorFrag", "summTopp=" + String.valueOf(summ) + " kolTopp=" + String.valueOf(product_toppings.kolichestvo_t.get(j)));
                }
            }

            Log.e("PIZZA KorFrag", "summ=" + String.valueOf(summ) + " kol=" + String.valueOf(product.kol));
        }

        // Publishes the same total in three places: the on-screen text the buttons parse, the
        // shared constant and the basket price indicator.
        textSumm.setText(String.valueOf(summ));
        Constants.BASKET_PRICE_FULL = summ;
        Utils.updateBasketPriceIndicator(false);

        holder.imageCart_warning2 = (ImageView) ((Activity) c).findViewById(R.id.Warning2);
        holder.imageCart_warning1 = (ImageView) ((Activity) c).findViewById(R.id.Warning1);
        holder.ImageKorzinaNull = (ImageView) ((Activity) c).findViewById(R.id.ImageKorzinaNull);
        holder.textKorzinaNull = (TextView) ((Activity) c).findViewById(R.id.textKorzinaNull);
        holder.buttonForm = (Button) ((Activity) c).findViewById(R.id.buttonForm);

        Drawable Warning;
        boolean znach_350 = false;

        // categories 3 and 4 switch to the other minimum order sum
        for (int i = 0; i < product.kol; i++) {

            // One row in either category is enough to set the flag; later rows cannot clear it.
            if (product.category_id_d.get(i).equals("3")) znach_350 = true;
            if (product.category_id_d.get(i).equals("4")) znach_350 = true;
        }
        // The flag picks the warning drawable and the minimum order sum together, so they always
        // match.
        if (znach_350) {
            Warning = c.getResources().getDrawable(R.drawable.cart_warning1);
            summZakaz = Constants.MAX_ITAL;
        } else {
            Warning = c.getResources().getDrawable(R.drawable.warning500);
            summZakaz = Constants.MAX_YAP;
        }

        // Below the minimum, both warnings show and the form button is dimmed to alpha 100 of 255.
        // The button stays clickable, but its handler applies the same test.
        if (Integer.valueOf((String) textSumm.getText()) < summZakaz) {
            holder.imageCart_warning2.setVisibility(View.VISIBLE);
            holder.imageCart_warning1.setVisibility(View.VISIBLE);
            holder.imageCart_warning1.setBackgroundDrawable(Warning);
            holder.buttonForm.getBackground().setAlpha(100);
        } else {
            holder.imageCart_warning2.setVisibility(View.GONE);
            holder.imageCart_warning1.setVisibility(View.GONE);
            holder.buttonForm.getBackground().setAlpha(255);
        }

        // A total under 1, as for an empty basket, shows the empty-basket image and text. The
        // visibility checks mean the views change only when that state flips.
        if (Integer.valueOf((String) textSumm.getText()) < 1) {
            if (holder.ImageKorzinaNull.getVisibility() == View.GONE) {
                holder.ImageKorzinaNull.setVisibility(View.VISIBLE);
                holder.textKorzinaNull.setVisibility(View.VISIBLE);
            }
        } else {
            if (holder.ImageKorzinaNull.getVisibility() == View.VISIBLE) {
                holder.ImageKorzinaNull.setVisibility(View.GONE);
                holder.textKorzinaNull.setVisibility(View.GONE);
            }
        }

    }

}
