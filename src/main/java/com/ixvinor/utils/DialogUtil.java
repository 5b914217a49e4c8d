/*
 * Builds alert, progress, input and list dialogs on the context held by a ScreenInfoUtil and
 * forwards button presses to small callback interfaces. Every builder method returns the dialog
 * without showing it, so displaying it is up to the caller. Null or empty titles are skipped, and
 * several buttons fall back to English default labels. The two input dialogs use custom views
 * sized from the screen dimensions, while the rest use AlertDialog.Builder.
 */
package com.ixvinor.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tv1024.R;
import com.ixvinor.view.Dialog3InputDualBtnView;
import com.ixvinor.view.DialogInputDualBtnView;

import java.util.Arrays;
import java.util.List;

import o.screeninfoo.ScreenInfoUtil;

public class DialogUtil {

    private static final String TAG = DialogUtil.class.getSimpleName();

    /**
     * Supplies the context every dialog is built on, plus the width and real_height used to size
     * the input dialogs.
     */
    ScreenInfoUtil screenInfo;


    /**
     * This single callback serves both the OK button of showDialog and the cancel button of
     * showProgressDialog.
     */
    public interface DialogProxy {
        void onDialogOkClick();
    }

    public interface DialogDualBtnProxy {
        void onDialogOkClick();

        void onDialogCancelClick();
    }

    /**
     * OK receives the typed text; cancel passes nothing.
     */
    public interface DialogInputMsgDoubleBtnProxy {
        void onDialogOkClick(String msg);

        void onDialogCancelClick();
    }

    /**
     * OK delivers the texts of both fields in order, first field then second.
     */
    public interface Dialog2InputMsgDoubleBtnProxy {
        void onDialogOkClick(String msg, String msg2);

        void onDialogCancelClick();
    }

    /**
     * Reports the index and label of the tapped list entry, or a press of the bottom cancel
     * button.
     */
    public interface DialogListBtnProxy {
        void onDialogListBtnClick(int index, String str);

        void onDialogBottomBtnClick();
    }

    public interface DialogTripleBtnProxy {

        void onDialogBtn1Click();

        void onDialogBtn2Click();

        void onDialogBtn3Click();

    }

    /**
     * Only the ScreenInfoUtil built from the context is kept; every dialog reads the context back
     * from it.
     */
    public DialogUtil(Context context) {
        screenInfo = new ScreenInfoUtil(context);
    }

    /**
     * The negative button is the only control and is labelled "Cancel" when cancelText is null or
     * empty. Pressing it dismisses the dialog and then calls proxy.onDialogOkClick(), the one
     * callback DialogProxy has.
     */
    public ProgressDialog showProgressDialog(String title, String msg, String cancelText,
                                             final DialogProxy proxy) {
        ProgressDialog progressDialog = new ProgressDialog(screenInfo.context);
        if (title != null && title.length() > 0) {
            progressDialog.setTitle(title);
        }
        if (msg != null && msg.length() > 0) {
            progressDialog.setMessage(msg);
        }
        // Back presses and outside touches do not close the dialog, so the button is the only path
        // to the proxy.
        progressDialog.setCancelable(false);

        if (cancelText == null || cancelText.length() <= 0)
            cancelText = "Cancel";
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancelText, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (proxy != null)
                    proxy.onDialogOkClick();
            }
        });
        return progressDialog;


    }

    /**
     * Shorthand that always adds the neutral button.
     */
    public AlertDialog showDialog(String title, String msg, String btn,
                                  final DialogProxy dialogProxy) {
        return showDialog(title, msg, btn, dialogProxy, true);
    }

    /**
     * When isNeutralBtn is false, no button is added, and btn and dialogProxy then have no effect.
     * The builder's cancelable setting is left untouched, so back press can still close the
     * dialog.
     */
    public AlertDialog showDialog(String title, String msg, String btn,
                                  final DialogProxy dialogProxy, boolean isNeutralBtn) {
        AlertDialog.Builder builder = new AlertDialog.Builder(screenInfo.context);
        if (title != null && title.length() > 0) {
            builder.setTitle(title);
        }
        if (msg != null && msg.length() > 0) {
            builder.setMessage(msg);
        }


        // The listener only forwards to the proxy. Closing the dialog is left to AlertDialog's own
        // button handling.
        DialogInterface.OnClickListener OKClickListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialogProxy != null) {
                    dialogProxy.onDialogOkClick();
                }
            }
        };

        if (btn == null || btn.length() <= 0)
            btn = "Ok";
        if (isNeutralBtn) {
            builder.setNeutralButton(btn, OKClickListener);
        }

        AlertDialog alertDialog = builder.create();

        return alertDialog;
    }

    /**
     * Uses "Ok" and "Cancel" as the button labels.
     */
    public AlertDialog showDualBtnDialog(String title, String msg,
                                         final DialogDualBtnProxy proxy) {
        return showDualBtnDialog(title, msg, "Ok", "Cancel", proxy);
    }

    /**
     * The positive and negative buttons each dismiss the dialog and then call onDialogOkClick or
     * onDialogCancelClick. Null or empty labels become "Ok" and "Cancel".
     */
    public AlertDialog showDualBtnDialog(String title, String msg, String okBtnText,
                                         String closeBtnText, final DialogDualBtnProxy proxy) {
        AlertDialog.Builder builder = new AlertDialog.Builder(screenInfo.context);
        if (title != null && title.length() > 0) {
            builder.setTitle(title);
        }
        if (msg != null && msg.length() > 0) {
            builder.setMessage(msg);
        }

        if (okBtnText == null || okBtnText.length() <= 0)
            okBtnText = "Ok";
        builder.setPositiveButton(okBtnText, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (proxy != null)
                    proxy.onDialogOkClick();
            }
        });
        if (closeBtnText == null || closeBtnText.length() <= 0)
            closeBtnText = "Cancel";
        builder.setNegativeButton(closeBtnText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (proxy != null)
                            proxy.onDialogCancelClick();
                    }
                });
        return builder.create();


    }

    /**
     * A single-field input dialog: a DialogInputDualBtnView inside a Dialog styled
     * TransCustomDialog. msg is applied even when empty, whereas title needs at least one
     * character. The dialog is non-cancelable, so only the view's OK or CANCEL reaches the proxy.
     */
    public Dialog showInputMsgDialog(String title, String msg, int editTextHeight, final DialogInputMsgDoubleBtnProxy proxy) {
        final Dialog dialog = new Dialog(screenInfo.context, R.style.TransCustomDialog);

        final DialogInputDualBtnView didbv = new DialogInputDualBtnView(screenInfo.context);

        if (title != null && title.length() > 0) {
            didbv.setTitleText(title);
        }
        if (msg != null) {
            didbv.setContentTitle(msg);
        }

        // The edit text height is set on the view before getTotalHeight() is read for the sizing
        // below.
        didbv.setEditTextHeight(editTextHeight);

        // Width is scaled as 930 of 1080, and height against a 1920 screen. On a 720-wide screen
        // the width is 720*930/1080 = 620. A total height of 600 on a 1280 real height gives
        // 600*1280/1920 = 400.
        int target_view_width = (int) (screenInfo.width * 930 / 1080);
        int target_view_height = (int) (didbv.getTotalHeight() * screenInfo.real_height / 1920);

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                target_view_width, target_view_height);
        didbv.setLayoutParams(param);

        dialog.setCancelable(false);
        didbv.setOnDialogClickListener(new DialogInputDualBtnView.OnDialogClickListener() {
            @Override
            public void onDialogClick(DialogInputDualBtnView.DialogType type) {
                if (type == DialogInputDualBtnView.DialogType.OK) {
                    if (proxy != null) {
                        proxy.onDialogOkClick(didbv.getMsg());
                    }

                    dialog.dismiss();

                } else if (type == DialogInputDualBtnView.DialogType.CANCEL) {
                    if (proxy != null) {
                        proxy.onDialogCancelClick();
                    }
                    dialog.dismiss();
                }
            }
        });

        dialog.setContentView(didbv);
        // The window gets the same width and height as the view's layout params, and dimAmount 0.5
        // half-darkens the content behind it.
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.dimAmount = 0.5f;
        wmlp.width = (int) (screenInfo.width * 930 / 1080);
        wmlp.height = (int) (didbv.getTotalHeight() * screenInfo.real_height / 1920);
        dialog.getWindow().setAttributes(wmlp);

        return dialog;
    }

    /**
     * Passes null for msg2 and hint2, so the second field keeps whatever title and hint the view
     * starts with.
     */
    public Dialog showInputMsg2Dialog(String title, String msg,
                                      String hint,
                                      int editTextHeight, final Dialog2InputMsgDoubleBtnProxy dialogInputMsgDoubleBtnProxy) {

        return showInputMsg2Dialog(title, msg, null, hint, null, editTextHeight, dialogInputMsgDoubleBtnProxy);
    }

    /**
     * A two-field variant built on Dialog3InputDualBtnView. Each field's title and hint are
     * applied only when non-null, while the main title needs at least one character. Sizing,
     * dimming and non-cancelable behaviour match showInputMsgDialog.
     */
    public Dialog showInputMsg2Dialog(String title, String msg,
                                      String hint, String msg2, String hint2,
                                      int editTextHeight, final Dialog2InputMsgDoubleBtnProxy dialogInputMsgDoubleBtnProxy) {
        final Dialog dialog = new Dialog(screenInfo.context, R.style.TransCustomDialog);

        final Dialog3InputDualBtnView didbv = new Dialog3InputDualBtnView(screenInfo.context);

        if (title != null && title.length() > 0) {
            didbv.setTitleText(title);
        }
        if (msg != null) {
            didbv.setContentTitle(msg);
        }
        if (msg2 != null) {
            didbv.setContentTitle2(msg2);
        }
        if (hint != null) {
            didbv.setContentHint(hint);
        }
        if (hint2 != null) {
            didbv.setContentHint2(hint2);
        }

        didbv.setEditTextHeight(editTextHeight);

        // Uses the same 930/1080 width and 1920-based height scaling as the single-field dialog.
        int target_view_width = (int) (screenInfo.width * 930 / 1080);
        int target_view_height = (int) (didbv.getTotalHeight() * screenInfo.real_height / 1920);

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                target_view_width, target_view_height);
        didbv.setLayoutParams(param);

        dialog.setCancelable(false);
        didbv.setOnDialogClickListener(new Dialog3InputDualBtnView.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog3InputDualBtnView.DialogType type) {
                if (type == Dialog3InputDualBtnView.DialogType.OK) {
                    if (dialogInputMsgDoubleBtnProxy != null) {
                        dialogInputMsgDoubleBtnProxy.onDialogOkClick(didbv.getMsg(), didbv.getMsg2());
                    }

                    dialog.dismiss();

                } else if (type == Dialog3InputDualBtnView.DialogType.CANCEL) {
                    if (dialogInputMsgDoubleBtnProxy != null) {
                        dialogInputMsgDoubleBtnProxy.onDialogCancelClick();
                    }
                    dialog.dismiss();
                }
            }
        });

        dialog.setContentView(didbv);
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.dimAmount = 0.5f;
        wmlp.width = (int) (screenInfo.width * 930 / 1080);
        wmlp.height = (int) (didbv.getTotalHeight() * screenInfo.real_height / 1920);
        dialog.getWindow().setAttributes(wmlp);

        return dialog;
    }


    /**
     * A plain item list. A tap reports the item's index and text, and AlertDialog closes an items
     * list after a tap. The negative button appears only when cancelText has text; it has no
     * default label. Without it, or on back press, the dialog closes with no proxy call.
     */
    public Dialog ShowListBtnDialog(String title, final CharSequence[] items, String cancelText, final DialogListBtnProxy dialogListBtnProxy) {
        AlertDialog.Builder builder = new AlertDialog.Builder(screenInfo.context);
        if (title != null && title.length() > 0)
            builder.setTitle(title);

        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (dialogListBtnProxy != null)
                    dialogListBtnProxy.onDialogListBtnClick(item, items[item].toString());
            }
        });

        if (cancelText != null && cancelText.length() > 0)
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (dialogListBtnProxy != null)
                        dialogListBtnProxy.onDialogBottomBtnClick();
                }
            });
        return builder.create();
    }

    /**
     * A radio-button list with nothing pre-checked (-1). A tap reports the index and label but
     * leaves the dialog open, so the proxy can be called several times as the choice changes. The
     * dialog closes through the optional negative button or back press.
     */
    public Dialog ShowListBtnSingleChoiceDialog(String title, final CharSequence[] items, String cancelText, final DialogListBtnProxy dialogListBtnProxy) {
        AlertDialog.Builder builder = new AlertDialog.Builder(screenInfo.context);
        if (title != null && title.length() > 0)
            builder.setTitle(title);

        builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (dialogListBtnProxy != null)
                    dialogListBtnProxy.onDialogListBtnClick(item, items[item].toString());
            }
        });

        if (cancelText != null && cancelText.length() > 0)
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (dialogListBtnProxy != null)
                        dialogListBtnProxy.onDialogBottomBtnClick();
                }
            });
        return builder.create();
    }


    /**
     * Adapter for select_dialog_item rows that adds an icon to the left of each label. images is
     * indexed by the same position as the items, so it needs at least as many entries as there are
     * items.
     */
    public class ArrayAdapterWithIcon extends ArrayAdapter<String> {

        private List<Integer> images;

        public ArrayAdapterWithIcon(Context context, List<String> items, List<Integer> images) {
            super(context, android.R.layout.select_dialog_item, items);
            this.images = images;
        }

        public ArrayAdapterWithIcon(Context context, String items[], Integer images[]) {
            super(context, android.R.layout.select_dialog_item, items);
            // Arrays.asList gives a fixed-size list backed by the images array.
            this.images = Arrays.asList(images);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The superclass fills the row's text. The icon goes on the left of that TextView, and
            // 0 leaves the other three sides empty.
            View view = super.getView(position, convertView, parent);
            TextView textView = (TextView) view.findViewById(android.R.id.text1);
            textView.setCompoundDrawablesWithIntrinsicBounds(images.get(position), 0, 0, 0);
            // Converts 12dp to pixels for the current density, for example 24 pixels at density
            // 2.0.
            textView.setCompoundDrawablePadding(
                    (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            12,
                            getContext().getResources().getDisplayMetrics()
                    )
            );
            return view;
        }
    }

    /**
     * An icon list built on ArrayAdapterWithIcon, with images[i] drawn beside items[i]. Tap
     * reporting and the optional negative button work as in ShowListBtnDialog, except the label is
     * taken straight from items without toString().
     */
    public Dialog ShowListWithIconBtnDialog(String title, final String items[], Integer images[], String cancelText, final DialogListBtnProxy dialogListBtnProxy) {
        ArrayAdapter<String> adapter = new ArrayAdapterWithIcon(screenInfo.context, items, images);
        AlertDialog.Builder builder = new AlertDialog.Builder(screenInfo.context);
        if (title != null && title.length() > 0)
            builder.setTitle(title);

        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                if (dialogListBtnProxy != null)
                    dialogListBtnProxy.onDialogListBtnClick(item, items[item]);
            }
        });

        if (cancelText != null && cancelText.length() > 0)
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (dialogListBtnProxy != null)
                        dialogListBtnProxy.onDialogBottomBtnClick();
                }
            });
        return builder.create();
    }


}
