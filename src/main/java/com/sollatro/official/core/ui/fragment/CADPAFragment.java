/*
 * Shows a closable screen with one block of text. initData reads the text from the "capda_content"
 * argument, and initView puts it into tv_content. Only the close button has a click handler, and
 * it finishes the screen when the tap is not a fast double click.
 */
package com.sollatro.official.core.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollatro.common.utils.ButtonUtils;
import com.sollatro.official.core.R;
import com.sollatro.official.core.base.AbsFragment;

public class CADPAFragment extends AbsFragment implements View.OnClickListener {
    private String cadpa_content = "";
    private Activity mActivity;
    private TextView cadpa_title, tv_content;
    private ImageView iv_close;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_cadpa;
    }

    @Override
    protected void initView(View rootView) {
        iv_close = rootView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        tv_content = rootView.findViewById(R.id.tv_content);
        // Shows cadpa_content. It stays the empty string when there are no arguments or the key is
        // missing.
        tv_content.setText(cadpa_content);
    }

    @Override
    protected void initData() {
        Bundle data = getArguments();
        if (data != null) {
            cadpa_content = data.getString("capda_content", "");
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_close) {
            if (!ButtonUtils.isFastDoubleClick(iv_close)) {
                finish();
            }
        }
    }

}
