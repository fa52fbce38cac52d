/*
 * Builds its content in code when the dialog is created: a vertical list of text rows, one per
 * filter word from the ad's dislike info, plus a last row asking why this ad is shown. Tapping a
 * word row passes that word to the item listener and closes the dialog. Tapping the last row only
 * passes the personalization prompt on and leaves the dialog open. Listeners can be set at any
 * time before a tap, since each click reads them when it happens.
 */
package com.evlavo.advertiser.tt.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;

/**
 * Custom dislike dialog: one row per filter word, and a row asking why this ad is shown.
 */
public class DislikeDialog extends Dialog {

    private final DislikeInfo mDislikeInfo;
    private OnDislikeItemClick mOnDislikeItemClick;
    private OnPersonalizationPromptClick mOnPersonalizationPromptClick;

    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        mDislikeInfo = dislikeInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // The filter words are read once, while the content is built.
        for (FilterWord filterWord : mDislikeInfo.getFilterWords()) {
            TextView item = row(filterWord.getName());
            item.setOnClickListener(v -> {
                if (mOnDislikeItemClick != null) {
                    mOnDislikeItemClick.onItemClick(filterWord);
                }
                // The dialog closes even when no listener is set.
                dismiss();
            });
            layout.addView(item);
        }
        TextView prompt = row("为什么看到此广告");
        prompt.setOnClickListener(v -> {
            if (mOnPersonalizationPromptClick != null) {
                mOnPersonalizationPromptClick.onClick(mDislikeInfo.getPersonalizationPrompt());
            }
        });
        layout.addView(prompt);
        setContentView(layout);
    }

    private TextView row(String text) {
        TextView row = new TextView(getContext());
        row.setText(text);
        // Padding is in pixels: 40 on the left and right, 30 on the top and bottom.
        row.setPadding(40, 30, 40, 30);
        return row;
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        mOnDislikeItemClick = onDislikeItemClick;
    }

    public void setOnPersonalizationPromptClick(OnPersonalizationPromptClick onPersonalizationPromptClick) {
        mOnPersonalizationPromptClick = onPersonalizationPromptClick;
    }

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }

    public interface OnPersonalizationPromptClick {
        void onClick(PersonalizationPrompt personalizationPrompt);
    }
}
