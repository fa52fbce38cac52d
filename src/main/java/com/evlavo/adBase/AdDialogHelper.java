/*
 * Builds the consent dialog that comes before any ad or SDK work. A lazily created singleton
 * inflates a layout and fills its description with plain text around two blue clickable links.
 * Every tap goes to a PolicyCallback supplied by the caller. The callback decides what agreeing or
 * browsing means, because nothing here dismisses the dialog.
 */
package com.evlavo.adBase;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.evlavo.R;

public class AdDialogHelper {

    /**
     * volatile is what lets the double-checked locking in getInstance hand other threads a fully
     * constructed object.
     */
    public volatile static AdDialogHelper instance;

    public static AdDialogHelper getInstance() {
        if (instance == null) {
            synchronized (AdDialogHelper.class) {
                if (instance == null) {
                    instance = new AdDialogHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the dialog without showing it. The caller must call show() and close it from onOK or
     * onBrowse, which receive the dialog for that purpose.
     */
    public AlertDialog createPolicyDialog(Context context, PolicyCallback callback) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_policy_lyt, null);
        TextView tvOk = view.findViewById(R.id.tv_ok);
        TextView dialogDesc = view.findViewById(R.id.dialog_desc);
        TextView tvBrowser = view.findViewById(R.id.tv_browser);
        String appName = context.getResources().getString(R.string.app_name);
        SpannableString ss1 = new SpannableString("尊敬的用户欢迎使用" + appName + "在您使用前请仔细阅读");
        SpannableString ss2 = new SpannableString("《用户协议》");
        SpannableString ss3 = new SpannableString("《隐私政策》");
        SpannableString ss4 = new SpannableString("，" + appName + "将严格遵守您同意的各项条款使用您的信息,以便为您提供更好的服务。点击“同意”意味着您自愿遵守上述的用户协议及隐私政策。");
        // The span runs from 0 to the string's length, so the whole bracketed title, brackets
        // included, is tappable.
        ss2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                callback.onUserPolicy();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Calling super first applies the framework's default link styling, which the next
                // two lines then replace with a fixed blue and no underline.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#11A6FD"));
                ds.setUnderlineText(false);
            }
        }, 0, ss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss3.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                callback.onPrivacy();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#11A6FD"));
                ds.setUnderlineText(false);
            }
        }, 0, ss3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The order of the appends is the reading order: greeting, user-agreement link, joining
        // character, privacy link, closing terms.
        dialogDesc.append(ss1);
        dialogDesc.append(ss2);
        dialogDesc.append("和");
        dialogDesc.append(ss3);
        dialogDesc.append(ss4);
        // Without LinkMovementMethod the TextView would draw the spans but ignore taps on them.
        dialogDesc.setMovementMethod(LinkMovementMethod.getInstance());
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setView(view);
        tvOk.setOnClickListener(v -> callback.onOK(dialog));
        tvBrowser.setOnClickListener(v -> callback.onBrowse(dialog));
        dialog.getWindow().setGravity(Gravity.CENTER);
        return dialog;
    }

    public interface PolicyCallback {
        void onUserPolicy();

        void onPrivacy();

        void onOK(AlertDialog dialog);

        void onBrowse(AlertDialog dialog);
    }
}
