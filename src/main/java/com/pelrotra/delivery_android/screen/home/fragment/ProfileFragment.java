/*
 * Shows the delivery user's profile and opens the screens for uploading documents, editing the
 * profile and changing the password. Each onResume schedules a profile request one second later.
 * The presenter answers through onResponse, which fills the text views, loads the photo with
 * Picasso, keeps the returned ProfileData for the upload and edit screens, and saves the user's
 * id, name and image into DeliveryManager. A connectivity monitor started in onCreateView toggles
 * the no-internet banner until onDestroyView stops it.
 */
package com.pelrotra.delivery_android.screen.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidstudy.networkmanager.Monitor;
import com.androidstudy.networkmanager.Tovuti;
import com.pelrotra.delivery_android.Entity.DeliveryInfo;
import com.pelrotra.delivery_android.R;
import com.pelrotra.delivery_android.screen.change_password.ChangePasswordActivity;
import com.pelrotra.delivery_android.screen.edit_profile.EditProfileActivity;
import com.pelrotra.delivery_android.screen.home.entity.profile.ProfileData;
import com.pelrotra.delivery_android.screen.home.entity.profile.ProfileResponse;
import com.pelrotra.delivery_android.screen.home.mvp.profile.ProfileContract;
import com.pelrotra.delivery_android.screen.home.mvp.profile.ProfilePresenterImp;
import com.pelrotra.delivery_android.screen.upload_document.UploadDocumentActivity;
import com.pelrotra.delivery_android.util.Constant;
import com.pelrotra.delivery_android.util.DeliveryManager;
import com.squareup.picasso.Picasso;

public class ProfileFragment extends Fragment implements ProfileContract.ProfileView {


    @BindView(R.id.btn_upload_document)
    Button btnUploadDocument;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_vehicle)
    TextView tvVehicle;
    @BindView(R.id.tv_vehicle_color)
    TextView tvVehicleColor;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    /**
     * Bound as a TextView, though it serves as the edit button.
     */
    @BindView(R.id.btn_edit)
    TextView btnEdit;
    @BindView(R.id.profile_image)
    ImageView profile;
    @BindView(R.id.btn_change_password)
    Button btnChangePassword;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.no_internet)
    LinearLayout noInternet;

    private String failMessage;
    private DeliveryManager deliveryManager;

    private ProfileContract.ProfilePresenter presenter;
    /**
     * Null until the first onResponse, so tapping upload or edit before then sends a null
     * DELIVERY_PROFILE extra.
     */
    private ProfileData profileData;
    private Tovuti tovuti;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this, view);
        // Set up in onCreateView so that both the delayed profile request and onResponse can read
        // the stored ids.
        deliveryManager = DeliveryManager.getInstance(requireActivity().getSharedPreferences(Constant.SharePreferenceKEY.DELIVERY, Context.MODE_PRIVATE));
        presenter = new ProfilePresenterImp(this);
        // Started here, once for each created view, and stopped in onDestroyView.
        tovuti = Tovuti.from(getActivity()).monitor(new Monitor.ConnectivityListener() {
            @Override
            public void onConnectivityChanged(int connectionType, boolean isConnected, boolean isFast) {
                if (isConnected) {
                    noInternet.setVisibility(View.GONE);
                } else {
                    noInternet.setVisibility(View.VISIBLE);

                }

            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        tovuti.stop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btnUploadDocument.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), UploadDocumentActivity.class);
                // Passes the profile from the latest response under DELIVERY_PROFILE.
                intent.putExtra(Constant.IntentKey.DELIVERY_PROFILE, profileData);
                startActivity(intent);
            }
        });
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), EditProfileActivity.class);
                intent.putExtra(Constant.IntentKey.DELIVERY_PROFILE, profileData);
                startActivity(intent);
            }
        });

        btnChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs no extra, unlike the two profile screens.
                startActivity(new Intent(getActivity(), ChangePasswordActivity.class));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reload the profile after a one second delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Uses the delivery id, not the DelSysId that the notification list sends.
                presenter.getProfile(deliveryManager.getDeliveryId());
            }
        }, 1000);
    }

    /**
     * Nothing is shown while the profile loads.
     */
    @Override
    public void onLoading() {

    }

    @Override
    public void onHideLoading() {

    }

    @Override
    public void onFail(String failMessage) {
        // Only stores the message; no view changes on failure, so the previous profile stays on
        // screen.
        this.failMessage = failMessage;
    }

    @Override
    public <E> void onResponse(E response) {
        // The generic response must be a ProfileResponse; any other type makes this cast throw a
        // ClassCastException.
        ProfileResponse profileResponse = (ProfileResponse) response;
        profileData = profileResponse.getData();
        tvEmail.setText(profileResponse.getData().getDelTel());
        tvUsername.setText(profileResponse.getData().getDelName());
        tvPhone.setText(profileResponse.getData().getDelTel());
        tvVehicle.setText(profileResponse.getData().getVehicle());
        tvVehicleColor.setText(profileResponse.getData().getVehicleColor());
        tvAddress.setText(profileResponse.getData().getDelAddr());
        // Decoded at 300x300, with the placeholder shown while loading or when the URL is empty
        // (Picasso takes no empty path, so an empty URL is passed as none).
        Picasso.get().load(TextUtils.isEmpty(profileResponse.getData().getDelImg()) ? null : profileResponse.getData().getDelImg())
                .resize(300, 300)
                .placeholder(R.drawable.ic_profile_holder)
                .into(profile);
        // The raw image URL is stored even when it is empty.
        deliveryManager.setImage(profileResponse.getData().getDelImg());
        // Combines the id, name and image from the response with the DelSysId already stored, so
        // saving does not replace that id.
        DeliveryInfo delivery = new DeliveryInfo(profileResponse.getData().getDelId(),
                profileResponse.getData().getDelName(), profileResponse.getData().getDelImg(), deliveryManager.getDelSysId());
        deliveryManager.saveDelivery(delivery);

    }

    @Override
    public <E> void addTokenSuccess(E response) {

    }

    @Override
    public <E> void deleteTokenSuccess(E response) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
