/*
 * Lets the user enter a base URL and a client id, load the companies for them, pick one, and save
 * all of this to ConfigManager before restarting at LoginActivity. The company fetch starts when
 * the spinner is touched while both fields are filled. That touch points both service generators
 * at the URL, with a trailing slash ensured, and runs the validator. On success the presenter
 * fetches companies and reports back through onResponse or onFail. companyName backs the spinner
 * and companyList holds the matching CompanyData in the same order, while select and companyId
 * record whether a list has loaded and which company is chosen. Editing either text field resets
 * all of these, and leaving the screen is refused until a base URL has been saved.
 */
package com.pelrotra.delivery_android.screen.configuration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrotra.delivery_android.R;
import com.pelrotra.delivery_android.retrofit.DefaultServiceGenerator;
import com.pelrotra.delivery_android.retrofit.ServiceGenerator;
import com.pelrotra.delivery_android.screen.configuration.entity.company.CompanyData;
import com.pelrotra.delivery_android.screen.configuration.entity.company.CompanyResponse;
import com.pelrotra.delivery_android.screen.configuration.mvp.ConfigurationContract;
import com.pelrotra.delivery_android.screen.configuration.mvp.ConfigurationPresenterImp;
import com.pelrotra.delivery_android.screen.login.LoginActivity;
import com.pelrotra.delivery_android.util.BaseView;
import com.pelrotra.delivery_android.util.ConfigManager;
import com.pelrotra.delivery_android.util.Constant;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.util.ArrayList;
import java.util.List;

public class ConfigurationActivity extends AppCompatActivity implements Validator.ValidationListener
    , BaseView {

  @BindView(R.id.edt_base_url)
  @NotEmpty
  EditText edtBaseUrl;

  @BindView(R.id.edt_client_id)
  @NotEmpty
  EditText edtClientId;

  @BindView(R.id.toolbar_title)
  TextView title;

  @BindView(R.id.toolbar_left)
  ImageView icon;

  @BindView(R.id.btn_done)
  TextView save;

  @BindView(R.id.spinner_company)
  Spinner spinnerCompany;

  @BindView(R.id.textView14)
  TextView company;

  private Validator validator;
  private ConfigurationContract.ConfigurationPresenter presenter;

  private ConfigManager configManager;
  /**
   * The spinner adapter wraps this exact list, so adding to or clearing it changes the shown items
   * once notifyDataSetChanged runs.
   */
  private List<String> companyName = new ArrayList<>();
  private ArrayAdapter<String> companyAdapter;
  private List<CompanyData> companyList = new ArrayList<>();
  private int select = 0;
  /**
   * An empty value means no company is chosen, and saveConfig refuses to save while it stays
   * empty.
   */
  private String companyId="";
  private String api;
  private String name;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_configuration);
    ButterKnife.bind(this);

    // An empty saved base URL is taken as "not configured yet" here, in the toolbar icon handler
    // and in onBackPressed.
    configManager = ConfigManager.getInstance(this.getSharedPreferences(Constant.Configuration.CONFIG, Context.MODE_PRIVATE));

    if (!configManager.getBaseURL().equals("")){

      // With a saved configuration, the spinner starts with just the saved company name. companyId
      // and name are restored so Save works without a new fetch, while companyList stays empty, so
      // spinner selections change nothing until a list loads.
      companyName.add(configManager.getCompanyName());
      spinnerCompany.setSelection(0);
      edtBaseUrl.setText(configManager.getBaseURL());
      edtClientId.setText(configManager.getClientId());
      companyId = configManager.getCompanyId();
      name = configManager.getCompanyName();
    }else {

      companyName.add("Select Company");
    }

    presenter = new ConfigurationPresenterImp(this);
    validator = new Validator(this);
    validator.setValidationListener(this);

    save.setText(R.string.save);
    save.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        saveConfig();

      }
    });

    title.setText(R.string.configuration);
    icon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if(configManager.getBaseURL().equals("")){
          Toast.makeText(ConfigurationActivity.this, "You must config your application fist", Toast.LENGTH_SHORT).show();
        }else {

          finish();
        }
      }
    });

    // These watchers are added after the saved text is filled in above. Otherwise setText would
    // trigger the reset before companyAdapter exists.
    edtBaseUrl.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Any edit makes the loaded list stale: the spinner goes back to the placeholder, select
        // returns to 0 so the next touch fetches again, and companyId is cleared so Save is
        // blocked. The size check covers the case where onResponse left the list empty.
        if (companyName.size()!=0) {

          companyAdapter.remove((String) spinnerCompany.getSelectedItem());
          companyName.clear();
          companyName.add("Select Company");
          spinnerCompany.setSelection(0);
          companyAdapter.notifyDataSetChanged();
          select = 0;
          companyId = "";
          companyList.clear();
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

    // Mirrors the base URL watcher, so changing the client id also discards the loaded companies
    // and the choice.
    edtClientId.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (companyName.size()!=0) {
          companyAdapter.remove((String) spinnerCompany.getSelectedItem());
          companyName.clear();
          companyName.add("Select Company");
          spinnerCompany.setSelection(0);
          companyAdapter.notifyDataSetChanged();
          select = 0;
          companyId = "";
          companyList.clear();
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

    // The adapter shares companyName, which is why the touch listener, the watchers and onResponse
    // edit that list directly rather than the adapter.
    companyAdapter = new ArrayAdapter<>(ConfigurationActivity.this, android.R.layout.simple_spinner_item, companyName);
    companyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinnerCompany.setAdapter(companyAdapter);

    spinnerCompany.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent motionEvent) {

        // The keyboard is hidden on every touch, not only on ACTION_DOWN.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

          // select==0 means no company list has loaded yet. After onResponse sets it to 1, touches
          // no longer refetch nor change the list.
          if (!edtBaseUrl.getText().toString().equals("") && !edtClientId.getText().toString().equals("") && select==0) {

            api = edtBaseUrl.getText().toString().substring(edtBaseUrl.getText().toString().length() - 1).equals("/") ?
                edtBaseUrl.getText().toString() : edtBaseUrl.getText().toString() + "/";

            ServiceGenerator.changeApiBaseUrl(api);
            DefaultServiceGenerator.changeApiBaseUrl(api);
            // If validation passes, presenter.getCompany runs. The "Please wait" entry then
            // remains until onResponse or onFail replaces the list.
            validator.validate();
            companyName.clear();
            companyName.add("Please wait");

          }else if (select==0) {

            companyName.clear();
            companyName.add("Please check API and Client ID");
            validator.validate();
          }

        }

        // Returning false leaves the touch to the spinner, so its dropdown still opens.
        return false;
      }
    });

    spinnerCompany.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

        Log.e("kkkkkkkkkkkk", "work");

        // Names and companyList are filled in the same order, so position indexes both. While
        // companyList is empty, only a placeholder is shown and the selection is ignored.
        if (companyList.size()!=0) {

          companyId = companyList.get(position).getComId();
          Log.e("kkkkkkkkkk", companyId + "");
          name = companyList.get(position).getComName();

        }

      }

      @Override
      public void onNothingSelected(AdapterView<?> adapterView) {

      }
    });

  }

  private void saveConfig() {

    Log.e("kkkkkkkkkkk", companyId + "");

    // The message appears in the company label rather than the spinner. The inner check also
    // requires both text fields to be non-empty before anything is written.
    if (companyId.equals("")){

      company.setText(R.string.please_select_company);
      company.setTextColor(getResources().getColor(R.color.redColor));

    }else {

      if (!edtBaseUrl.getText().toString().equals("") && !edtClientId.getText().toString().equals("") && !companyId.equals("")) {

        Constant.setPROFILE(companyId);

        // Applies the same trailing slash rule as the touch listener, so the stored URL always
        // ends in "/".
        configManager.setBaseUrl(edtBaseUrl.getText().toString().substring(edtBaseUrl.getText().toString().length() - 1).equals("/") ? edtBaseUrl.getText().toString() :
            edtBaseUrl.getText().toString() + "/");
        configManager.setCompanyId(companyId);
        configManager.setCompanyName(name);
        Log.e("oooooooooooooooo", name);
        configManager.setClientId(edtClientId.getText().toString());

        Intent intent = new Intent(ConfigurationActivity.this, LoginActivity.class);
        // Clearing the task means Back from LoginActivity cannot return to this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
      }

    }


  }

  @Override
  public void onBackPressed() {

    // Once a base URL is stored, Back leaves without saving, so a configured user can abandon
    // edits; before that, Back is refused.
    if(configManager.getBaseURL().equals("")){
      Toast.makeText(ConfigurationActivity.this, "You must config your application fist", Toast.LENGTH_SHORT).show();
    }else {

      finish();
    }

  }

  @Override
  public void onValidationSucceeded() {
    // Runs only when both fields are non-empty. The base URL was already passed to both generators
    // by the touch listener, so only the client id is passed here.
    presenter.getCompany(edtClientId.getText().toString());
  }

  @Override
  public void onValidationFailed(List<ValidationError> errors) {

    // An EditText error is shown inline with a sound, and errors for any other view appear as a
    // long toast.
    for (ValidationError error : errors) {
      View view = error.getView();
      String message = error.getCollatedErrorMessage(this);

      // Display error messages
      if (view instanceof EditText) {
        ((EditText) view).setError(message);
        Constant.playSound(this);
      } else {
        Toast.makeText(this,message,Toast.LENGTH_LONG).show();

      }

    }

  }

  @Override
  public void onLoading() {

  }

  @Override
  public void onHideLoading() {

  }

  @Override
  public <E> void onResponse(E data) {

    // Setting select to 1 stops further touches from refetching until a text edit resets it.
    select = 1;

    companyName.clear();
    companyList.clear();
    companyAdapter.notifyDataSetChanged();
    CompanyResponse response =(CompanyResponse) data;

    // For two companies A and B, companyName becomes [A, B] and companyList [A, B], so position 1
    // maps to B in onItemSelected. With none, both lists stay empty and companyId keeps whatever
    // it held.
    if (response.getData().size()!=0){

      companyList.addAll(response.getData());
      for (int i =0 ; i<response.getData().size();i++){

        companyName.add(response.getData().get(i).getComName());
        companyAdapter.notifyDataSetChanged();
      }
    }

    // A single company is chosen at once, so Save works even if no spinner selection event
    // follows.
    if (companyList.size()==1){

      spinnerCompany.setSelection(0);
      companyId = companyList.get(0).getComId();
      name = companyList.get(0).getComName();
    }

  }

  @Override
  public void onFail(String error) {

    // Only this exact message goes into the spinner and the URL field's error. Because select
    // stays 0, the next touch tries again, while any other message is just shown as a toast.
    if (error.equals("Please Check API")){

      companyName.clear();
      companyName.add(error);
      companyAdapter.notifyDataSetChanged();
      edtBaseUrl.setError(error);
    }else {

      Toast.makeText(ConfigurationActivity.this,error,Toast.LENGTH_SHORT).show();
    }

  }
}
