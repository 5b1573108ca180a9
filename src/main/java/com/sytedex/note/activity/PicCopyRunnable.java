package com.sytedex.note.activity;

import com.sytedex.note.bean.PicInfo;
import com.sytedex.note.util.FileUtil;

import java.io.File;

class PicCopyRunnable implements Runnable {
    final NoteDetailActivity activity;
    final PicInfo picInfo;
    final String destPath;
    final String name;

    PicCopyRunnable(NoteDetailActivity noteDetailActivity, PicInfo info, String dest, String picName) {
        activity = noteDetailActivity;
        picInfo = info;
        destPath = dest;
        name = picName;
    }

    @Override
    public void run() {
        // On success, uploadFile gets the destination path. Any copy failure skips this picture
        // and moves on to uploadNextPic.
        try {
            FileUtil.copyFile(new File(picInfo.getPath()), new File(destPath));
            activity.uploadFile(destPath, picInfo.getSize(), name);
        }
        catch(Exception e) {
            activity.uploadNextPic();
        }
    }
}
