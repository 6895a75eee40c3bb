/*
 * Message entry (from MyCenterFragment, request 2): one row per notice list. Platform notices
 * (SystemNotific) are always there; class, school and school-system notices need the student's
 * cached school (corporationInformation), whose guid they get as "corporationGuid".
 */
package com.belvitia.lelstudent.activity.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.activity.SystemNotific;
import com.belvitia.lelstudent.entity.classbean.CorporationInfo;
import com.belvitia.lelstudent.utils.StringTUtils;

public class MsgPageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_page);
        ((TextView) findViewById(R.id.tvMsgPageTitle)).setText(getString(R.string.msg_page_title));
        findViewById(R.id.ivMsgPageBack).setOnClickListener(v -> finish());
        CorporationInfo corporation = (CorporationInfo) StringTUtils.getCachePrf("corporationInformation", getSharedPreferences("StudentUser", Context.MODE_PRIVATE));
        String guid = corporation == null ? null : corporation.getCorporationGuid();
        row(R.id.tvMsgPagePlatform, R.string.msg_page_notice_platform, SystemNotific.class, null, true);
        row(R.id.tvMsgPageClass, R.string.system_msg_title_class, ClassMsg.class, guid, guid != null);
        row(R.id.tvMsgPageSchool, R.string.msg_page_notice_school, SchoolMsg.class, guid, guid != null);
        row(R.id.tvMsgPageSystem, R.string.msg_page_notice_system, SysMsg.class, guid, guid != null);
        // no result data: MyCenterFragment only recounts the unread messages for request 2
        setResult(RESULT_OK);
    }

    private void row(int id, int title, Class<?> screen, String corporationGuid, boolean shown) {
        TextView row = findViewById(id);
        row.setText(getString(title));
        row.setVisibility(shown ? View.VISIBLE : View.GONE);
        row.setOnClickListener(v -> startActivity(new Intent(this, screen).putExtra("corporationGuid", corporationGuid)));
    }
}
