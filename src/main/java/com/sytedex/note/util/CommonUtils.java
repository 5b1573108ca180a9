/*
 * Static helpers used across the screens: toasts, showing and hiding the soft keyboard, progress
 * dialogs, user and setting preferences, file ids and local picture paths, screen sizes in pixels,
 * folder cleanup and the app's version. Each progress dialog is recorded under its context in
 * shownDialogs when shown and dropped by dismissDialog. dismissDialogs closes all of a screen's
 * dialogs at once, so a screen can close whatever it left open.
 */
package com.sytedex.note.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.sytedex.note.R;
import com.sytedex.note.application.AppConstants;
import com.sytedex.note.application.MyApplication;
import com.sytedex.note.bean.UpdateStateInfo;
import com.sytedex.note.bean.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public class CommonUtils {

    /**
     * The dialogs shown through this class, by the context they were shown in. Only touched on the
     * main thread.
     */
    private static final Map<Context, List<Dialog>> shownDialogs = new WeakHashMap<>();

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    // Called while the screen is still being built, so the request waits until the view's window
    // can take the keyboard.
    public static void showSoftInput(final View view) {
        // Focus is taken at once; only the keyboard request waits 200 ms.
        view.requestFocus();
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200);
    }

    public static void showKeyboard(View view) {
        showSoftInput(view);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view's window token is used, which still names this
        // activity's window for hiding the keyboard.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static ProgressDialog showProgressDialog(Context context, int resId, boolean cancelable) {
        return showProgressDialog(context, context.getString(resId), cancelable);
    }

    public static ProgressDialog showProgressDialog(Context context, String msg, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        // With cancelable false, the back key does not close the dialog, so it stays until it is
        // dismissed in code.
        dialog.setCancelable(cancelable);
        dialog.show();
        // The first dialog for a context creates its list and later ones append to it. Since
        // shownDialogs is a WeakHashMap, a context's entry can vanish once nothing else holds that
        // context.
        List<Dialog> dialogs = shownDialogs.get(context);
        if (dialogs == null) {
            dialogs = new ArrayList<>();
            shownDialogs.put(context, dialogs);
        }
        dialogs.add(dialog);
        return dialog;
    }

    public static Dialog showLoadingDialog(Context context) {
        return showProgressDialog(context, R.string.being_handle, false);
    }

    public static void dismissDialog(Dialog dialog, Activity activity) {
        // The dismiss is skipped for a finishing activity, but the dialog is still removed from
        // the record below.
        if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
            dialog.dismiss();
        }
        // The record is looked up by activity, so a dialog is dropped only when it was shown with
        // that same activity as its context.
        List<Dialog> dialogs = shownDialogs.get(activity);
        if (dialogs != null) {
            dialogs.remove(dialog);
        }
    }

    public static void dismissProgressDialog(final Dialog dialog, final Activity activity) {
        // Lets a network callback on another thread close the dialog; the actual work runs on the
        // UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissDialog(dialog, activity);
            }
        });
    }

    // Also runs from finish(), so it does not wait for the activity to be alive.
    public static void dismissDialogs(Activity activity) {
        // Removing the entry first clears the record for this activity even when none of its
        // dialogs is still showing.
        List<Dialog> dialogs = shownDialogs.remove(activity);
        if (dialogs == null) {
            return;
        }
        for (Dialog dialog : dialogs) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    public static AlertDialog.Builder createDialogBuilder(Context context) {
        return new AlertDialog.Builder(context);
    }

    public static AlertDialog.Builder createAlertBuilder(Context context) {
        return createDialogBuilder(context);
    }

    public static void saveUserInfo(Context context, UserInfo userInfo) {
        // Only the user id is stored; commit writes synchronously before returning.
        context.getSharedPreferences("xml_userinfo", Context.MODE_PRIVATE).edit()
                .putInt(AppConstants.userIdKey, userInfo.getUserID()).commit();
    }

    // The reply carries no version information, so nothing is shown: only the upload token is
    // kept, where SignatureUtil.readSavedValue reads it.
    public static void showUpdateDialog(Context context, UpdateStateInfo info) {
        context.getSharedPreferences("xml_setting", Context.MODE_PRIVATE).edit()
                .putString(AppConstants.uptokenKey, info.getUpTokenPic()).commit();
    }

    public static String newFileId() {
        // A random UUID with its dashes removed, which leaves 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String getKeyFromUrl(String url) {
        // Returns the text after the last slash, so "a/b/c.jpg" gives "c.jpg". With no slash,
        // lastIndexOf gives -1 and the whole string comes back.
        return url.substring(url.lastIndexOf('/') + 1);
    }

    // The local copy NoteDetailActivity keeps of an uploaded picture, when there is one.
    public static String resolveImagePath(String path) {
        MyApplication app = MyApplication.getInstance();
        // The local copy sits in the app's files directory, in a folder named after the login user
        // id, under the path's last segment. If it is absent, the path is returned unchanged.
        File local = new File(app.getFilesDir(), app.getLoginUserId() + "/" + getKeyFromUrl(path));
        return local.exists() ? local.getAbsolutePath() : path;
    }

    // Server pictures already come as full addresses.
    public static String getImageUrl(String path) {
        return path;
    }

    public static int getCropSize(Context context) {
        // For example, a 1080 px wide screen at density 3 gives 1080 - 120 = 960 px.
        return getScreenWidth(context) - dipToPx(context, 40);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dipToPx(Context context, float dip) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 1 dp at density 1.5 gives 2.0,
        // so 2 px.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    // Empties dir, keeping dir itself. A null or missing dir is left alone.
    public static void deleteDirFiles(File dir, Context context) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Subfolders are emptied first, because File.delete removes a folder only when it
                // is empty.
                deleteDirFiles(file, context);
            }
            file.delete();
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // "" here and 0 in getVersionCode mark the case where the package manager does not find
        // this package.
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
