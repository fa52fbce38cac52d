/*
 * Runs the splash screen's consent flow with two dialogs. showFirstAgreement shows the agreement
 * text, with tappable user-agreement and privacy-policy phrases routed to a PolicyCallback;
 * accepting stores show_policy_agree as true and calls goNextPageWithStatus(true). Refusing calls
 * onUserRejectAgreement, whose confirmation dialog either re-shows the first dialog through a
 * ShowAgreementCallBack or exits the app. The static flag lets that confirmation appear once per
 * process, and a later refusal goes straight to isNeedExitApp.
 */
package com.evlavo.helper;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.evlavo.AdConfigInit;
import com.evlavo.R;
import com.evlavo.adBase.base.BaseSplashActivity;
import com.evlavo.adBase.mmkv.MmkvMgr;

public class SecondAgreementHelper {
    /**
     * Set by the first onUserRejectAgreement call and never cleared; being static, it holds for
     * the whole process, not per activity.
     */
    private static boolean flag = false;

    public static void showFirstAgreement(final BaseSplashActivity splashActivity,
                                          PolicyCallback policyCallback) {
        String appName = splashActivity.getString(R.string.app_name);
        // The format string gets the app name, and the result is parsed as HTML in
        // initSpannableString, so it must contain both linked phrases.
        String content = String.format(splashActivity.getString(R.string.fhad_app_agreement), appName);
        View dialogAgreementView = LayoutInflater.from(splashActivity).inflate(R.layout.advert_helper_dialog_agreement_01, null, false);
        TextView tvContent = dialogAgreementView.findViewById(R.id.fhad_tv_agreement);
        Button mBtnOk = dialogAgreementView.findViewById(R.id.btn_ok);
        Button mBtnCancel = dialogAgreementView.findViewById(R.id.btn_cancel);
        initSpannableString(tvContent, content, splashActivity, policyCallback);

        AlertDialog.Builder builder = new AlertDialog.Builder(splashActivity);
        builder.setView(dialogAgreementView);
        // Back and outside taps cannot dismiss it, so the user must press one of the two buttons.
        builder.setCancelable(false);

        AlertDialog dialog = builder.show();
        Window window = dialog.getWindow();
        if (window != null) {
            DisplayMetrics dm = splashActivity.getResources().getDisplayMetrics();
            WindowManager.LayoutParams params = window.getAttributes();
            // Width is 80% of the screen width truncated to int, e.g. 1080 px gives 864; the
            // transparent background leaves only the inflated layout visible.
            params.width = (int) (dm.widthPixels * 0.8);
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        mBtnOk.setOnClickListener(view -> {
            // Consent is stored before navigating on, and the dialog is dismissed last.
            MmkvMgr.get().setBooleanValue("show_policy_agree", true);
            splashActivity.goNextPageWithStatus(true);
            dialog.dismiss();
        });

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On channels whose name contains samsung, Cancel proceeds as accepted but without
                // storing show_policy_agree.
                if (AdConfigInit.mChannel.contains("samsung")) {
                    splashActivity.goNextPageWithStatus(true);
                } else {
                    // Otherwise the confirmation runs; its OK re-shows this dialog with the same
                    // callback, and a second Cancel here then meets the already-set flag.
                    SecondAgreementHelper.onUserRejectAgreement(splashActivity, new ShowAgreementCallBack() {
                        @Override
                        public void showAgreement() {
                            SecondAgreementHelper.showFirstAgreement(splashActivity, policyCallback);
                        }
                    });
                }

                // Dismissal comes after the follow-up step, which has already shown its own dialog
                // or navigated.
                dialog.dismiss();

            }
        });
    }

    /**
     * Each phrase gets a span from its first indexOf position to that plus four, its length in
     * chars; if a phrase is missing, indexOf gives -1 and setSpan throws, so the text must contain
     * both.
     */
    private static void initSpannableString(TextView textView, String content, final BaseSplashActivity splashActivity,
                                            PolicyCallback policyCallback) {
        Spanned spanned = Html.fromHtml(content);
        SpannableString spannableString = new SpannableString(spanned);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // A null callback leaves the phrases styled but without any action.
                if (policyCallback != null) {
                    policyCallback.onUserPolicy();
                }
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {//去掉下划线
                textPaint.setColor(ColorUtils.getColor(R.color.colorPrimary));
                textPaint.setUnderlineText(false);
            }
        }, spannableString.toString().indexOf("用户协议"), spannableString.toString().indexOf("用户协议") + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (policyCallback != null) {
                    policyCallback.onPrivacy();
                }
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {//去掉下划线
                textPaint.setColor(ColorUtils.getColor(R.color.colorPrimary));
                textPaint.setUnderlineText(false);
            }
        }, spannableString.toString().indexOf("隐私政策"), spannableString.toString().indexOf("隐私政策") + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shows the refusal confirmation only on its first call; OK dismisses and calls back, Cancel
     * dismisses and exits the app.
     */
    public static void onUserRejectAgreement(final BaseSplashActivity splashActivity, ShowAgreementCallBack back) {
        if (!flag) {
            flag = true;
            View dialogViewAgreement = LayoutInflater.from(splashActivity).inflate(R.layout.fhad_advert_helper_dialog_agreement_again, null, false);
            AlertDialog.Builder builder = new AlertDialog.Builder(splashActivity);
            builder.setView(dialogViewAgreement);
            builder.setCancelable(false);

            AlertDialog rejectDialog = builder.show();
            Window window = rejectDialog.getWindow();
            if (window != null) {
                DisplayMetrics dm = splashActivity.getResources().getDisplayMetrics();
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = (int) (dm.widthPixels * 0.8);
                window.setAttributes(params);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            Button mBtOk = dialogViewAgreement.findViewById(R.id.btn_ok);
            Button mBtCancel = dialogViewAgreement.findViewById(R.id.btn_cancel);
            TextView mTvContent = dialogViewAgreement.findViewById(R.id.fhad_tv_agreement);
            // The confirmation text is HTML from resources, with no clickable spans.
            mTvContent.setText(Html.fromHtml(splashActivity.getString(R.string.fhad_helper_app_agreement_again)));

            mBtOk.setOnClickListener(view -> {
                rejectDialog.dismiss();
                // With a null callback, OK only closes the dialog.
                if (back != null) {
                    back.showAgreement();
                }

            });

            mBtCancel.setOnClickListener(view -> {
                rejectDialog.dismiss();
                AppUtils.exitApp();
            });
        } else {
            // Later calls show nothing: isNeedExitApp returns true, so the app exits; otherwise
            // consent would be stored and the flow would continue.
            boolean exitApp = isNeedExitApp();
            if (exitApp) {
                AppUtils.exitApp();
            } else {
                MmkvMgr.get().setBooleanValue("show_policy_agree", true);
                splashActivity.goNextPageWithStatus(true);
            }
        }
    }

    private static boolean isNeedExitApp() {
        //此处判断该渠道是否退出应用
        return true;
    }

    /**
     * Receives taps on the user-agreement phrase and the privacy-policy phrase respectively.
     */
    public interface PolicyCallback {
        void onUserPolicy();

        void onPrivacy();
    }

    /**
     * Called after the confirmation's OK to bring the agreement dialog back.
     */
    public interface ShowAgreementCallBack {
        void showAgreement();
    }
}
