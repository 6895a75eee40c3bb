/*
 * Shows the installed version name and, when the launching intent carries a VersionInfo, the newer
 * version on offer, which opens an update dialog when tapped. onCreate sets the layout and binds
 * the views. It then calls initData, which fills the texts from the intent and the publish checks,
 * and then setListener, which wires the taps. The info field set in initData is shared with the
 * click listener and the dialog. Other taps close the screen, start one of two customer-service
 * requests, or open PhotoCanActivity. Confirming the dialog opens a link through ACTION_VIEW; the
 * dialog stays open when the update is forced.
 */
package com.belvitia.lelstudent.activity.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.entity.VersionInfo;
import com.belvitia.lelstudent.utils.APKVersionCodeUtils;
import com.belvitia.lelstudent.utils.PublishUtilKt;
import com.belvitia.lelstudent.utils.main.WxUtilsKt;
import com.belvitia.lelstudent.view.dialog.CommomDialog;

public class AboutFingerActivity extends BaseActivity {

    @BindView(R.id.ivAboutFingerBack)
    ImageView ivAboutFingerBack;
    @BindView(R.id.tvAboutfingerLocation)
    TextView tvAboutfingerLocation;
    @BindView(R.id.tvAboutfingerNew)
    TextView tvAboutfingerNew;
    @BindView(R.id.tvAboutFingerName)
    TextView tvAboutFingerName;
    @BindView(R.id.ivAboutFingerLog)
    ImageView ivAboutFingerLog;
    @BindView(R.id.llZz)
    LinearLayout llZz;
    @BindView(R.id.tvAboutHezuoName)
    TextView tvAboutHezuoName;
    @BindView(R.id.tvKeFuTips)
    TextView tvKeFuTips;
    // Not bound by ButterKnife, so it may be null
    TextView ivThisHezuo;
    /**
     * Holds this activity once onCreate runs; the dialog and both startActivity calls use it.
     */
    private Context context;
    /**
     * Update details from the "VersionInformation" extra; null means no update is offered, and
     * taps on tvAboutfingerNew then do nothing.
     */
    private VersionInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_finger);
        // Binding must come before initData and setListener, because both dereference the bound
        // view fields and would throw NullPointerException on unbound ones.
        ButterKnife.bind(this);
        context = this;
        initData();
        setListener();
    }

    @Override
    public float getSizeInDp() {
        return 400;
    }

    private void initData() {
        // getSerializableExtra returns null when the extra is absent, which both this method and
        // the tap listener treat as no update.
        info = (VersionInfo) getIntent().getSerializableExtra("VersionInformation");
        //当前版本号
        tvAboutfingerLocation.setText(APKVersionCodeUtils.getVerName(this));
        // Without info the no-new-version string gets one color; with info the version string gets
        // another, so the color shows whether an update is offered.
        if (info == null) {
            tvAboutfingerNew.setText(getString(R.string.about_new_version_no));
            tvAboutfingerNew.setTextColor(Color.parseColor("#b8bcca"));
        } else {
            tvAboutfingerNew.setText(info.getVersion());
            tvAboutfingerNew.setTextColor(Color.parseColor("#99ca30"));
        }
        // Only the XIAODI and LEP checks rename the screen and hide the cooperation entries; any
        // other publish flavor keeps the layout's defaults. Hiding tvAboutHezuoName also makes its
        // click listener unreachable.
        if (PublishUtilKt.publishIsXIAODI()) {
            tvAboutFingerName.setText(getString(R.string.about_small_d));
            if (ivThisHezuo != null) {
                ivThisHezuo.setVisibility(View.GONE);
            }
            tvAboutHezuoName.setVisibility(View.GONE);
        } else if (PublishUtilKt.publishIsLEP()) {
            tvAboutFingerName.setText(getString(R.string.about_lep));
            if (ivThisHezuo != null) {
                ivThisHezuo.setVisibility(View.GONE);
            }
            tvAboutHezuoName.setVisibility(View.GONE);
        }
    }

    private void setListener() {
        ivAboutFingerBack.setOnClickListener(v -> finish());
        tvAboutfingerNew.setOnClickListener(v -> {
            // Ignoring the tap when info is null guarantees ShowDelog only ever receives a
            // non-null VersionInfo.
            if (info == null) {
                return;
            }
            ShowDelog(info);
        });
        tvAboutHezuoName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two customer-service entries differ only in the code string passed to
                // requestCustomer: "2" here and "5" from tvKeFuTips.
                WxUtilsKt.requestCustomer(AboutFingerActivity.this, "2", false);
            }
        });
        tvKeFuTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WxUtilsKt.requestCustomer(AboutFingerActivity.this, "5", false);
            }
        });
        llZz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PhotoCanActivity.class);
                context.startActivity(intent);
            }
        });
    }

    private void ShowDelog(final VersionInfo info) {
        // The callback receives the dialog and whether the user confirmed; info is captured so the
        // same object drives the dialog content and the link.
        final CommomDialog dialog = new CommomDialog(context, R.style.dialog, info, (dialog1, confirm) -> {
            if (confirm) {
                // A forced update (getForcedUpdate() == 1) leaves the dialog open after
                // confirming, so it is still showing when the user comes back; any other value,
                // e.g. 0, dismisses it first and then opens the link.
                if (info.getForcedUpdate() != 1) {
                    dialog1.dismiss();
                }

                Uri uri;
                // A null or empty link falls back to the fixed site address, so confirming always
                // starts a browser intent.
                if (!TextUtils.isEmpty(info.getLinkUrl())) {
                    uri = Uri.parse(info.getLinkUrl());
                } else {
                    uri = Uri.parse("https://www.lessons.example/");
                }

                if (uri != null) {
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(it);
                }

            } else {
                // Declining only dismisses the dialog, whatever the forced-update value.
                dialog1.dismiss();
            }
        });
        // With cancel disabled, neither back nor an outside tap closes the dialog; only the
        // callback's dismiss calls can.
        dialog.setCancelable(false);
        dialog.show();
    }
}
