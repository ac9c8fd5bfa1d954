/*
 * Collects a customer's name, phone and delivery address, restores them from a serialized UserData
 * file, and sends the cart held in the static lists of product and product_toppings to an order
 * endpoint. onActivityCreated binds the views and fills them from the saved file. Pressing the
 * order button requires a phone number, saves the form, builds the shared params map and a z_mes
 * text with one line per cart item and topping, and posts it through AQuery. The response callback
 * shows SendTrueFragment after emptying the cart lists, or SendFalseFragment on a cancel status, a
 * non-OK transport message or any exception.
 */
package ru.calrafen.tab;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ru.pelveno.calrafen.R;
import ru.calrafen.types.UserData;
import ru.calrafen.types.product;
import ru.calrafen.types.product_toppings;
import ru.calrafen.util.Constants;
import ru.calrafen.util.Fonts;

public class SendFragment extends BaseFragment {
    /**
     * The ten form fields; each one is copied into the UserData field of the same name and into
     * one z_ key of params.
     */
    private EditText etFIO;
    private EditText etPhone;
    private EditText etStreet;
    private EditText etHouse;
    private EditText etKorpus;
    private EditText etPodezd;
    private EditText etEtaz;
    private EditText etKvartira;
    private EditText etMetro;
    private EditText etDescription;

    private Button btnOformit;
    private Button btnClearForm;

    /**
     * Created anew on each order press and bound to the current activity.
     */
    private AQuery aq;
    /**
     * Static and public, so every instance and any class share one map; it is cleared at the start
     * of each send so only the current form's entries are posted.
     */
    public static Map<String, Object> params = new HashMap();
    /**
     * Holds one text line per cart item and per matching topping; it is created once in
     * onActivityCreated and appended to on each order press.
     */
    private List<String> sendList;

    /**
     * Endpoint the order parameters are posted to; its JSON reply is expected to carry a "status"
     * field.
     */
    private final String URL_TO_SEND = "https://orders.example/api.php?action=ordering";


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        sendList = new ArrayList<String>();


        // This bold face styles only the two action buttons; initFonts styles the remaining labels
        // and fields.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), Fonts.Garamond_Bold);
        btnOformit = (Button) getView().findViewById(R.id.btnOformit);
        btnClearForm = (Button) getView().findViewById(R.id.btnClearForm);

        btnOformit.setTypeface(tf);
        btnClearForm.setTypeface(tf);

        etFIO = (EditText) getView().findViewById(R.id.etFIO);
        etPhone = (EditText) getView().findViewById(R.id.etPhone);
        etStreet = (EditText) getView().findViewById(R.id.etStreet);
        etHouse = (EditText) getView().findViewById(R.id.etHouse);
        etKorpus = (EditText) getView().findViewById(R.id.etKorpus);
        etPodezd = (EditText) getView().findViewById(R.id.etPodezd);
        etEtaz = (EditText) getView().findViewById(R.id.etEtaz);
        etKvartira = (EditText) getView().findViewById(R.id.etKvartira);
        etMetro = (EditText) getView().findViewById(R.id.etMetro);
        etDescription = (EditText) getView().findViewById(R.id.etDescription);

        final LinearLayout linearSend = (LinearLayout) getView().findViewById(R.id.linearSend);
        final ProgressBar progressBarSend = (ProgressBar) getView().findViewById(R.id.progressBarSend);

        // The form starts visible and the spinner hidden; the order press swaps them.
        linearSend.setVisibility(View.VISIBLE);
        progressBarSend.setVisibility(View.GONE);

        //load UserData save
        UserData savedUserData = (UserData) loadSerializedObject(new File(Constants.SAVE_USER_DATA));

        // A null result means the file was missing or unreadable, and the fields then stay empty;
        // otherwise each field gets its saved text.
        if (savedUserData != null) {
            etFIO.setText(savedUserData.etFIO);
            etPhone.setText(savedUserData.etPhone);
            etStreet.setText(savedUserData.etStreet);
            etHouse.setText(savedUserData.etHouse);
            etKorpus.setText(savedUserData.etKorpus);
            etPodezd.setText(savedUserData.etPodezd);
            etEtaz.setText(savedUserData.etEtaz);
            etKvartira.setText(savedUserData.etKvartira);
            etMetro.setText(savedUserData.etMetro);
            etDescription.setText(savedUserData.etDescription);
        }

        Button backButtonSend = (Button) getView().findViewById(R.id.backButtonSend);
        backButtonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        btnOformit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the phone is required. Whitespace-only input counts as empty and leads to
                // the alert in the else branch, while every other field may be blank.
                if (!etPhone.getText().toString().trim().equalsIgnoreCase("")) {

                    UserData userData = new UserData();
                    userData.etFIO = etFIO.getText().toString();
                    userData.etPhone = etPhone.getText().toString();
                    userData.etStreet = etStreet.getText().toString();
                    userData.etHouse = etHouse.getText().toString();
                    userData.etKorpus = etKorpus.getText().toString();
                    userData.etPodezd = etPodezd.getText().toString();
                    userData.etEtaz = etEtaz.getText().toString();
                    userData.etKvartira = etKvartira.getText().toString();
                    userData.etMetro = etMetro.getText().toString();
                    userData.etDescription = etDescription.getText().toString();

                    // Saved before the request, so the next opening of this screen refills the
                    // form even if the send fails.
                    saveObject(userData);

                    // Hides the form and shows the spinner; neither is restored in this class,
                    // because every callback outcome navigates away.
                    linearSend.setVisibility(View.GONE);
                    progressBarSend.setVisibility(View.VISIBLE);

                    aq = new AQuery(getActivity());

                    params.clear();
                    // Keys are fixed names the endpoint reads; z_city comes from Constants.URL_ID
                    // rather than from the form.
                    params.put("z_city", Constants.URL_ID);
                    params.put("z_name", etFIO.getText().toString());
                    params.put("z_tell", etPhone.getText().toString());
                    params.put("z_adr1", etStreet.getText().toString());
                    params.put("z_adr2", etHouse.getText().toString());
                    params.put("z_adr3", etKorpus.getText().toString());
                    params.put("z_adr4", etPodezd.getText().toString());
                    params.put("z_adr5", etEtaz.getText().toString());
                    params.put("z_adr6", etKvartira.getText().toString());
                    params.put("z_adr7", etMetro.getText().toString());
                    params.put("z_info", etDescription.getText().toString());


                    String prod;
                    // Each cart entry i is spread across parallel static lists indexed from 0 up
                    // to product.kol, so every list read here must hold at least kol elements.
                    for (int i = 0; i < product.kol; i++) {
                        // tupe_d marks a sized item, whose label comes from size1_d or size2_d as
                        // chosen by size_d; other items use weight1_d. category_id_d is a 1-based
                        // id turned into a 0-based index into ImageTextAdapter.name_a. Example:
                        // name "A", size1 "30", category id "2" and quantity "1" give "A 30
                        // (name_a[1]), 1;".
                        if (product.tupe_d.get(i)) {
                            if (product.size_d.get(i)) {
                                prod = product.name_d.get(i) + " " + product.size1_d.get(i) + " (" +
                                        ImageTextAdapter.name_a.get(Integer.valueOf(product.category_id_d.get(i)) - 1) +
                                        "), " + product.kolichestvo_d.get(i) + ";";
                                Log.e("PIZZA SEND", prod);
                            } else {
                                prod = product.name_d.get(i) + " " + product.size2_d.get(i) + " (" +
                                        ImageTextAdapter.name_a.get(Integer.valueOf(product.category_id_d.get(i)) - 1) +
                                        "), " + product.kolichestvo_d.get(i) + ";";
                                Log.e("PIZZA SEND", prod);
                            }
                        } else {
                            prod = product.name_d.get(i) + " " + product.weight1_d.get(i) + " (" +
                                    ImageTextAdapter.name_a.get(Integer.valueOf(product.category_id_d.get(i)) - 1) +
                                    "), " + product.kolichestvo_d.get(i) + ";";
                            Log.e("PIZZA SEND", prod);
                        }
                        sendList.add(prod);



                        // add the toppings belonging to this product
                        for (int j = 0; j < product_toppings.kol; j++) {
                            // A topping belongs to the product when its id equals the product's
                            // topping_d entry. Each match adds "<topping> для <product>
                            // (<category>), <topping quantity>;" right after that product, so
                            // several toppings can follow one product.
                            if (product_toppings.id.get(j).equals(product.topping_d.get(i))) {

                                String topp = product_toppings.name.get(j) + " для "
                                        + product.name_d.get(i)
                                        + " (" + ImageTextAdapter.name_a.get(Integer.valueOf(product.category_id_d.get(i)) - 1) + "), "
                                        + product_toppings.kolichestvo_t.get(j) + ";";
                                Log.e("PIZZA SEND", topp);
                                sendList.add(topp);

                            }
                        }

                    }
                    // Each line is wrapped as "<br>line<br>", the same in both branches. Lines
                    // "A;" and "B;" give "<br>A;<br><br>B;<br>", and an empty list gives "".
                    String z_mes = "";
                    for (int i = 0; i < sendList.size(); i++) {
                        if(i == sendList.size()-1){
                            z_mes = z_mes + "<br>" + sendList.get(i)+"<br>";
                        }
                        else{
                            z_mes = z_mes+ "<br>" + sendList.get(i)+"<br>";
                        }

                    }
                    Log.e("PIZZA Z_MES","message to send: ");
                    Log.e("PIZZA Z_MES",z_mes);
                    params.put("z_mes", z_mes);

                    // AQuery shows the pbSendIssue view while the request runs, then passes the
                    // parsed JSON, or null, with its status to the callback.
                    aq.progress(R.id.pbSendIssue).ajax(URL_TO_SEND, params, JSONObject.class, new AjaxCallback<JSONObject>() {
                        @Override
                        public void callback(String url, JSONObject json, AjaxStatus status) {

                            try {

                                Log.d("post", "json= " + json);
                                Log.d("post", "\nResponse Code: " + status.getCode() + "\nMessage: " + status.getMessage());
                                // A transport message other than "OK" goes straight to
                                // SendFalseFragment without reading the body.
                                if (status.getMessage().equalsIgnoreCase("OK")) {
                                    // A null json with an OK status throws here and is handled by
                                    // the catch as a failure, as is a status other than "ok".
                                    if (json.getString("status").equalsIgnoreCase("cancel")) {
                                        // Every outcome calls the activity's onBackPressed first,
                                        // then pushes the result fragment onto this tab's stack.
                                        mActivity.onBackPressed();
                                        BaseFragment fCat = new SendFalseFragment();
                                        mActivity.pushFragments(getTabId(), fCat, true, true);
                                        Log.e("PIZZA SEND","Status: cansel");
                                    } else if (json.getString("status").equalsIgnoreCase("ok")) {
                                        Log.e("PIZZA SEND","Status: ok");
                                        // A successful order empties the cart: the listed product
                                        // lists are cleared and kol is reset to 0, so the build
                                        // loop above sees no items next time.
                                        product.name_d.clear();
                                        product.category_id_d.clear();
                                        product.size1_d.clear();
                                        product.size2_d.clear();
                                        product.weight1_d.clear();
                                        product.weight2_d.clear();
                                        product.price1_d.clear();
                                        product.price2_d.clear();
                                        product.l_photo_d.clear();
                                        product.s_photo_d.clear();
                                        product.info_label_d.clear();
                                        product.ingredients_d.clear();
                                        product.kolichestvo_d.clear();
                                        product.summ_d.clear();
                                        product.tupe_d.clear();
                                        product.size_d.clear();
                                        product.kol = 0;


                                        mActivity.onBackPressed();
                                        BaseFragment fCat = new SendTrueFragment();
                                        mActivity.pushFragments(getTabId(), fCat, true, true);
                                    } else {
                                        // Any other status is thrown so the catch below handles it
                                        // like a failure.
                                        throw new JSONException("status " + json.getString("status"));
                                    }
                                    Log.d("PIZZA SEND", "*************************");
                                } else {
                                    mActivity.onBackPressed();
                                    BaseFragment fCat = new SendFalseFragment();
                                    mActivity.pushFragments(getTabId(), fCat, true, true);
                                }
                            } catch (Exception e) {
                                // JSON errors, null bodies and lookup failures all land here
                                // alike; the message is logged and SendFalseFragment is shown.
                                Log.e("PIZZA SEND Error", "Exception when send basket to server. " + e.getMessage());
                                mActivity.onBackPressed();
                                BaseFragment fCat = new SendFalseFragment();
                                mActivity.pushFragments(getTabId(), fCat, true, true);
                            }
                        }
                    });
                } else {
                    // Shown when the phone is blank; the OK button only dismisses the dialog, and
                    // nothing is saved or sent.
                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                    alertDialog.setTitle("Oven Club");
                    alertDialog.setMessage(getString(R.string.shopcart_send_name_and_phone));
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog.show();

                }
            }
        });

        btnClearForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the on-screen fields are emptied; the saved file keeps its contents until
                // the next order press with a phone number saves new values.
                etFIO.setText("");
                etPhone.setText("");
                etStreet.setText("");
                etHouse.setText("");
                etKorpus.setText("");
                etPodezd.setText("");
                etEtaz.setText("");
                etKvartira.setText("");
                etMetro.setText("");
                etDescription.setText("");
            }
        });

        // Runs after the view lookups above and reads the same views again from getView().
        initFonts();
    }

    /**
     * Titles get the bold face. Labels and input fields both get the regular face, which is held
     * in two variables.
     */
    private void initFonts() {
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), Fonts.Garamond_Bold);
        Typeface typefaceEB = Typeface.createFromAsset(getActivity().getAssets(), Fonts.Garamond_Regular);
        Typeface typefaceSemibold = Typeface.createFromAsset(getActivity().getAssets(), Fonts.Garamond_Regular);

        TextView tvDeliveryTitle = (TextView) getView().findViewById(R.id.tvDeliveryTitle);
        tvDeliveryTitle.setTypeface(typeface);

        TextView tvFIO = (TextView) getView().findViewById(R.id.tvFIO);
        tvFIO.setTypeface(typefaceSemibold);
        EditText etName = (EditText) getView().findViewById(R.id.etFIO);
        etName.setTypeface(typefaceEB);

        TextView tvPhone = (TextView) getView().findViewById(R.id.tvPhone);
        tvPhone.setTypeface(typefaceSemibold);
        EditText etPhone = (EditText) getView().findViewById(R.id.etPhone);
        etPhone.setTypeface(typefaceEB);

        TextView tvAd = (TextView) getView().findViewById(R.id.tvAd);
        tvAd.setTypeface(typeface);

        TextView tvStreet = (TextView) getView().findViewById(R.id.tvStreet);
        tvStreet.setTypeface(typefaceSemibold);
        EditText etStreet = (EditText) getView().findViewById(R.id.etStreet);
        etStreet.setTypeface(typefaceEB);

        TextView tvHouse = (TextView) getView().findViewById(R.id.tvHouse);
        tvHouse.setTypeface(typefaceSemibold);
        EditText etHouse = (EditText) getView().findViewById(R.id.etHouse);
        etHouse.setTypeface(typefaceEB);

        TextView tvKorpus = (TextView) getView().findViewById(R.id.tvKorpus);
        tvKorpus.setTypeface(typefaceSemibold);
        EditText etKorpus = (EditText) getView().findViewById(R.id.etKorpus);
        etKorpus.setTypeface(typefaceEB);

        TextView tvPodezd = (TextView) getView().findViewById(R.id.tvPodezd);
        tvPodezd.setTypeface(typefaceSemibold);
        EditText etPodezd = (EditText) getView().findViewById(R.id.etPodezd);
        etPodezd.setTypeface(typefaceEB);

        TextView tvEtaz = (TextView) getView().findViewById(R.id.tvEtaz);
        tvEtaz.setTypeface(typefaceSemibold);
        EditText etEtaz = (EditText) getView().findViewById(R.id.etEtaz);
        etEtaz.setTypeface(typefaceEB);

        TextView tvKvartira = (TextView) getView().findViewById(R.id.tvKvartira);
        tvKvartira.setTypeface(typefaceSemibold);
        EditText etKvartira = (EditText) getView().findViewById(R.id.etKvartira);
        etKvartira.setTypeface(typefaceEB);

        TextView tvMetro = (TextView) getView().findViewById(R.id.tvMetro);
        tvMetro.setTypeface(typefaceSemibold);
        EditText etMetro = (EditText) getView().findViewById(R.id.etMetro);
        etMetro.setTypeface(typefaceEB);

        TextView tvDescription = (TextView) getView().findViewById(R.id.tvDescription);
        tvDescription.setTypeface(typefaceSemibold);
        EditText etDescription = (EditText) getView().findViewById(R.id.etDescription);
        etDescription.setTypeface(typefaceEB);

        TextView warningText = (TextView) getView().findViewById(R.id.warningText);
        warningText.setTypeface(typeface);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; onActivityCreated later finds every view in this hierarchy
        // through getView().
        View v = inflater.inflate(R.layout.korzina_send_fragment, null);
        return v;
    }


    /**
     * Overwrites the file at Constants.SAVE_USER_DATA with one serialized UserData, so UserData
     * must be Serializable. Failures are only logged, so callers carry on regardless.
     */
    public void saveObject(UserData userData) {
        try (ObjectOutput out = new ObjectOutputStream(new FileOutputStream(new File(
                Constants.SAVE_USER_DATA)))) {
            out.writeObject(userData);
            out.flush();
            out.close();
            Log.e("Serialization Save: ", "OK");
        } catch (Exception ex) {
            Log.e("Serialization Save Error : ", ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Returns null on any failure, including a missing file or an incompatible class.
     */
    public Object loadSerializedObject(File f) {

        // Reads only the first object in the file; the caller casts it to UserData outside this
        // try.
        try (ObjectInput in = new ObjectInputStream(new FileInputStream(f))) {
            Object o = in.readObject();
            Log.e("loadSerializedObject", " True");
            return o;
        } catch (Exception ex) {
            Log.e("Serialization ", ex.getMessage());
            ex.printStackTrace();
            Log.e("loadSerializedObject", " False");
        }
        return null;
    }

}
