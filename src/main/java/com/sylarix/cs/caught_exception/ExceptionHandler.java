/*
 * Process-wide uncaught exception handler held as a single instance. init installs it as the
 * default handler and remembers the handler it replaced. When a thread dies, uncaughtException
 * first writes the thread name, a timestamp and the stack trace to a file. It then passes the
 * exception to the remembered handler, so the usual crash handling still follows.
 */
package com.sylarix.cs.caught_exception;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常处理：把崩溃信息写入外部存储的 crash-easyRecord 目录（下次启动时由 LoginLogic.checkErrorFile
 * 提示发送），再交给原来的处理器。
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "ExceptionHandler";
    private static final ExceptionHandler INSTANCE = new ExceptionHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;

    private ExceptionHandler() {
    }

    public static ExceptionHandler getInstance() {
        return INSTANCE;
    }

    public void init() {
        // 每次进入登录界面都会调用，已安装时不再覆盖原处理器
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        saveCrashFile(thread, ex);
        // With no earlier handler, the exception stops here once the file is written, and this
        // class does nothing to end the process.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashFile(Thread thread, Throwable ex) {
        // The millisecond timestamp names the file, so two crashes within the same second still
        // get separate files.
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/crash-easyRecord/");
        dir.mkdirs();
        PrintWriter writer = null;
        try {
            writer = new PrintWriter(new FileWriter(new File(dir, "crash-" + time + ".log")));
            writer.println("time:" + time + " thread:" + thread.getName());
            ex.printStackTrace(writer);
        } catch (IOException e) {
            Log.e(TAG, "saveCrashFile", e);
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }
}
