// Stand-in for ActionSheet (not served by any registry): only what the app calls.
package com.baoyz.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A sheet of buttons at the bottom of the screen, shown as a dialog: a tap on one of the other
 * buttons tells the listener its index; the sheet then closes, and onDismiss tells whether it was
 * cancelled (cancel button, back, or a touch outside).
 */
public class ActionSheet {

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    private final Dialog dialog;
    private boolean cancelled = true;

    private ActionSheet(final Builder builder) {
        dialog = new Dialog(builder.context);
        LinearLayout sheet = new LinearLayout(builder.context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i <= builder.otherTitles.length; i++) {
            final int index = i;
            Button button = new Button(builder.context);
            button.setText(i < builder.otherTitles.length ? builder.otherTitles[i] : builder.cancelTitle);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index < builder.otherTitles.length) {
                        cancelled = false;
                        if (builder.listener != null) {
                            builder.listener.onOtherButtonClick(ActionSheet.this, index);
                        }
                    }
                    dialog.dismiss();
                }
            });
            sheet.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        dialog.setContentView(sheet);
        dialog.setCanceledOnTouchOutside(builder.cancelableOnTouchOutside);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (builder.listener != null) {
                    builder.listener.onDismiss(ActionSheet.this, cancelled);
                }
            }
        });
    }

    /**
     * The fragment manager is ignored here and the sheet is a plain Dialog, unlike the library,
     * whose ActionSheet is a Fragment that the builder's show() adds through this manager.
     */
    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private String cancelTitle = "Cancel";
        private String[] otherTitles = new String[0];
        private boolean cancelableOnTouchOutside;
        private ActionSheetListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelButtonTitle(String title) {
            cancelTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            otherTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public ActionSheet show() {
            ActionSheet sheet = new ActionSheet(this);
            sheet.dialog.show();
            return sheet;
        }
    }
}
