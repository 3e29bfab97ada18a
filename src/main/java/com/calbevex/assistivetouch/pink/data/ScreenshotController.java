/*
 * Process-wide singleton that carries out the service's privileged actions: locking the screen
 * through device policy or a rooted helper, sending key codes to a helper process over a
 * long-lived root shell, and taking screenshots. The shell field is shared state. runRootCommand,
 * runCommand and the two schedule methods start it lazily, reuse it across calls and drop it on a
 * failed start or write, and release closes it. The screenshot schedulers post task chains onto
 * the service handler that reach back into this object for the shell, and lockScreen hands its
 * keyguard lock to a posted LockNowTask. takeScreenshot sleeps on the calling thread while overlay
 * hiding runs on the handler.
 */
package com.calbevex.assistivetouch.pink.data;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import com.rootshell.core.LicenseManager;
import com.sec.android.app.screencapture.ScreenCapture;
import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.broadcastreceiver.LockScreenAdmin;
import com.calbevex.assistivetouch.pink.util.ImageRotator;
import com.calbevex.assistivetouch.pink.util.ResourceUtil;
import com.calbevex.easytouch.AppLauncherSelectActivity;
import com.calbevex.easytouch.DeviceAdminAddActivity;
import com.calbevex.easytouch.EasyTouchService;
import com.calbevex.simpletools.common.log.LogUtils;
import com.stats.sdk.StatsAgent;
import com.tracker.sdk.EventTracker;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ScreenshotController {
    private static final String TAG = ScreenshotController.class.getSimpleName();
    private static ScreenshotController instance;

    /**
     * Only stored by setBatteryLevel and returned by getBatteryLevel; nothing else here reads it.
     */
    private int batteryLevel;

    /**
     * Set to false when a playing sound is stopped and never set to true here, so takeScreenshot
     * rebuilds the player on every sound-enabled capture.
     */
    private boolean soundPlaying = false;
    private MediaPlayer mediaPlayer;

    private KeyguardManager keyguardManager;
    /**
     * Package-private so LockNowTask can re-enable it; each lockScreen call replaces it with a new
     * lock.
     */
    KeyguardManager.KeyguardLock keyguardLock;
    private KeyguardManager lockedCheckManager = null;
    private KeyguardManager.KeyguardLock disabledKeyguardLock = null;

    /**
     * Shell shared by the key-executor methods; null means no helper is running, and failure paths
     * reset it through closeShell so the next call starts a fresh one.
     */
    private RootChecker shell;
    private java.io.DataOutputStream outputStream;

    /**
     * Returns 1 only when root access is granted and the command reports success, otherwise 0;
     * because && short-circuits, the command is not run at all when access is missing.
     */
    public static int execRootCommand(String command) {
        int result = 0;
        if(LicenseManager.getInstance().isAccessGiven()
                && LicenseManager.getInstance().runCommand(command).isSuccess().booleanValue()) {
        	result = 1;
        }
        return result;
    }

    /**
     * Lazily creates the shared controller on the first call and returns that same object
     * afterwards.
     */
    public static ScreenshotController getInstance() {
        if (instance == null) {
            instance = new ScreenshotController();
        }
        return instance;
    }

    /**
     * NEW_TASK lets a non-activity context start the activity, and CLEAR_TASK, which works
     * together with NEW_TASK, removes activities already in the target task. The fade transition
     * is applied only for an activity caller, because overridePendingTransition is an Activity
     * method.
     */
    public static void startAppLauncher(final Context context) {
        Intent appLauncherIntent = new Intent(context, 
                AppLauncherSelectActivity.class);
        appLauncherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(appLauncherIntent);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.overridePendingTransition(
                    R.anim.fade_in, R.anim.fade_out);
        }
    }

    /**
     * Fallback capture used by takeScreenshot. Returns false when the framebuffer device is
     * missing, or when it is unreadable and root access is not granted; otherwise it passes the
     * path on and reports true only when a non-null, non-empty file comes back.
     */
    private static boolean captureFramebuffer(final Context context, final String path) {
        boolean result = false;
        File framebuffer = new File("/dev/graphics/fb0");
        if(framebuffer.exists()) {
            if(framebuffer.canRead() == false) {
                // Try to fix permission to read /dev/graphics/fb0 file.
                LicenseManager lm = LicenseManager.getInstance();
                if(lm.isAccessGiven()) {
                    // Makes this app's uid the owner of the device node, then waits 500 ms before
                    // the readability check below.
                    lm.runCommand("chown " + android.os.Process.myUid() + " /dev/graphics/fb0");
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    return result;
                }
            }

            // Checked again because the chown may not have taken effect; if the node is still
            // unreadable, result stays false.
            if(framebuffer.canRead()) {
                File capture = ScreenCapture.a(context, path);
                if(capture != null && capture.length() > 0) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Runs the shell input command with the key code, so code 26 gives "input keyevent 26".
     * Returns 1 on success, or 0 when access is missing or the command fails.
     */
    public static int sendKeyEvent(int keyCode) {
        int result = 0;
        if(LicenseManager.getInstance().isAccessGiven()
                && LicenseManager.getInstance().runCommand("input keyevent " + keyCode).isSuccess().booleanValue()) {
        	result = 1;
        }
        return result;
    }

    /**
     * Reaches the status bar service through reflection. It looks up the binder registered as
     * "statusbar", loads the interface class named by the binder's descriptor, converts the binder
     * with asInterface from that class's first nested class and calls toggleRecentApps. Any
     * missing class or method, or any access problem, surfaces as the declared Exception.
     */
    public static void toggleRecentApps() throws Exception {
        Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
        Method getService = serviceManagerClass.getMethod("getService", String.class);
        IBinder retbinder = (IBinder) getService.invoke(serviceManagerClass, "statusbar");
        Class<?> statusBarClass = Class.forName(retbinder.getInterfaceDescriptor());
        Object statusBarObject = statusBarClass.getClasses()[0].getMethod("asInterface",
                IBinder.class).invoke(null, new Object[] { retbinder });
        Method toggleRecentApps = statusBarClass.getMethod("toggleRecentApps");
        toggleRecentApps.setAccessible(true);
        toggleRecentApps.invoke(statusBarObject);
    }

    /**
     * Closes the shell if there is one and always leaves the field null, which the start logic
     * treats as no helper running.
     */
    private void closeShell() {
        if(shell != null) {
            shell.close();
        }
        shell = null;
    }

    /**
     * Opens a new shell, sets CLASSPATH to admob.jar in the files directory (also setting
     * LD_LIBRARY_PATH on API 14 and up), then execs the bundled myapp_process binary for the named
     * KeyExecutor class. Returns true once every write succeeds. On an exception the field still
     * holds the new shell, and callers close it when the result is false.
     */
    private boolean startKeyExecutor(EasyTouchService easyTouchService) {
        boolean result = false;
        final String KEY_EXECUTOR_CMD = "exec " + easyTouchService.getFilesDir().getAbsolutePath() 
                + "/myapp_process ";
        String classpath = "export CLASSPATH=" + easyTouchService.getFilesDir().getAbsolutePath()
                   + "/admob.jar";
        try {
            shell = new RootChecker();
            if(android.os.Build.VERSION.SDK_INT >= 14) {
                shell.execute("export LD_LIBRARY_PATH=/vendor/lib:/system/lib;" + classpath);
            } else {
                shell.execute(classpath);
            }
            
            // The files directory path is passed as the middle piece, between the exec command and
            // the class name.
            String keyExecutor = RootChecker.concat(KEY_EXECUTOR_CMD,
                    easyTouchService.getFilesDir().getAbsolutePath(),
                    " com.calbevex.common.keyexecutor.KeyExecutor");
            shell.execute(keyExecutor);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same steps as startKeyExecutor, but it execs the system app_process instead of the bundled
     * binary; runRootCommand and both screenshot schedulers start their helper through this
     * method.
     */
    private boolean startAppProcess(EasyTouchService easyTouchService) {
        boolean result = false;

        String apkPath = easyTouchService.getFilesDir().getAbsolutePath() 
                + "/admob.jar";
        String classpath = "export CLASSPATH=" + apkPath;
        try {
            shell = new RootChecker();
            if(android.os.Build.VERSION.SDK_INT >= 14) {
                shell.execute("export LD_LIBRARY_PATH=/vendor/lib:/system/lib;" + classpath);
            } else {
                shell.execute(classpath);
            }
            
            String keyExecutor = RootChecker.concat("exec app_process ",
                    easyTouchService.getFilesDir().getAbsolutePath(),
                    " com.calbevex.common.keyexecutor.KeyExecutor");
            shell.execute(keyExecutor);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sends a command with key codes to the key executor started through app_process.
     * 
     * @param easyTouchService
     * @param command command sent before the key codes
     * @param keyCodes key codes, separated by spaces in the command line
     * @return 1: sent 0: sending failed -1: no root or no shell
     */
    public final int runRootCommand(EasyTouchService easyTouchService, String command, 
            int ... keyCodes) {
        int result = 0;
        final StringBuilder keyCodeLine = new StringBuilder();
        
        // Without root access no shell is started and -1 is returned, even if a shell is already
        // open.
        if (LicenseManager.getInstance().isAccessGiven() == false) {
            result = -1;
        } else {
            boolean started = true;
            // A shell left open by an earlier call is reused instead of being started again.
            if (shell == null) {
                started = startAppProcess(easyTouchService);
            }

            // A failed start can leave a half-set-up shell in the field; closing it makes the next
            // check return -1.
            if ((started == false) && (shell != null)) {
                closeShell();
            }
            
            // Here -1 means root access was granted but no shell could be started.
            if (shell == null) {
                result = -1;
            } else if(shell != null) {
                // The codes are joined with spaces: command "2" with codes 26 and 3 sends the
                // line "2 26 3".
                for (int index = 0; index < keyCodes.length; index++) {
                    if (index != 0) {
                        keyCodeLine.append(" ");
                    }

                    keyCodeLine.append(keyCodes[index]);
                }
                
                String line = RootChecker.concat(command, " ", keyCodeLine.toString());
                try {
                    // A failed write drops the shell, so this call returns 0 and the next call
                    // starts a new helper.
                    shell.execute(line);
                    result = 1;
                } catch (Exception e) {
                    e.printStackTrace();
                    closeShell();
                }
            }
        }
        return result;
    }
    
    public final void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }
    
    /**
     * Picks the lock method from the lock-screen type setting: type 1 uses device policy, type 2
     * starts a rooted power-key helper, and other values only create the keyguard lock. Each call
     * builds a new keyguard lock tagged with the package name and stores it in the field that
     * LockNowTask reads.
     */
    public final void lockScreen(EasyTouchService easyTouchService) {
        keyguardManager = (KeyguardManager) easyTouchService
                .getSystemService(Context.KEYGUARD_SERVICE);
        keyguardLock = keyguardManager.newKeyguardLock(easyTouchService
                .getPackageName());
        DeviceSettings.getInstance();
        int lockScreenType = DeviceSettings
                .getLockScreenType(easyTouchService);

        // Locking requires this app's LockScreenAdmin receiver to be an active device admin; when
        // it is not, the add-admin screen is opened instead.
        if(lockScreenType == 1) {
            LogUtils.debug();
            DevicePolicyManager myDpm = (DevicePolicyManager) easyTouchService
                    .getSystemService(Context.DEVICE_POLICY_SERVICE);
            ComponentName adminReceiver = new ComponentName(
                    easyTouchService.getPackageName(),
                    LockScreenAdmin.class.getName());
            boolean admin = myDpm.isAdminActive(adminReceiver);
            if (admin) {
                try {
                    String deviceModel = Build.MODEL;
                    String deviceManu = Build.BRAND;

                    // On API 14 and up, devices of the brand checked here whose model lacks "NOTE"
                    // get the keyguard disabled first and lockNow delayed 50 ms in LockNowTask,
                    // which re-enables it. All other devices lock at once.
                    if (Build.VERSION.SDK_INT >= 14) {
                        if (deviceManu != null && deviceManu.contains("Xiaomi")) {
                            if (deviceModel != null && deviceModel.contains("NOTE")) {
                                myDpm.lockNow();
                            } else {
                                if (keyguardLock != null) {
                                    keyguardLock.disableKeyguard();
                                }

                                easyTouchService.handler.postDelayed(new LockNowTask(this, myDpm, easyTouchService), 50);
                            }
                        } else {
                            myDpm.lockNow();
                        }
                    } else if (Build.VERSION.SDK_INT >= 8) {
                        // Reached only for API 8 to 13; below API 8 neither branch runs and
                        // nothing is locked.
                        myDpm.lockNow();
                    }
                } catch (SecurityException ex) {
                    // Device administrator is not active.
                    ex.printStackTrace();

                    // The recovery matches the last fallback in LockNowTask: a toast, the system
                    // admin settings screen, then removing the admin and trying lockNow again.
                    Toast.makeText(
                            easyTouchService,
                            easyTouchService
                                    .getString(R.string.str_lock_error_active_again),
                            Toast.LENGTH_LONG).show();

                    try {
                        try {
                            Intent intent = new Intent();
                            intent.setClassName("com.android.settings",
                                    "com.android.settings.DeviceAdminSettings");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            easyTouchService.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            ex.printStackTrace();
                            Toast.makeText(
                                    easyTouchService,
                                    easyTouchService
                                            .getString(R.string.str_lock_error_active_again),
                                    Toast.LENGTH_LONG).show();
                        }

                        if (Build.VERSION.SDK_INT >= 8) {
                            myDpm.removeActiveAdmin(new ComponentName(
                                    easyTouchService, LockScreenAdmin.class));
                            myDpm.lockNow();
                        }
                    } catch (SecurityException e) {
                        e.printStackTrace();
                        Toast.makeText(
                                easyTouchService,
                                easyTouchService
                                        .getString(R.string.str_lock_error_active_again),
                                Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                // The admin is not active, so the activation screen is opened; a failure is
                // reported to both SDKs and shown in a toast whose text is looked up by resource
                // name.
                try {
                    Intent addDeviceAdminIntent = new Intent(easyTouchService,
                            DeviceAdminAddActivity.class);
                    addDeviceAdminIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    easyTouchService.startActivity(addDeviceAdminIntent);
                    EventTracker.trackEvent(easyTouchService, "activity_lock_screen");
                } catch (Exception e) {
                    e.printStackTrace();
                    StatsAgent.reportError(easyTouchService, e);
                    EventTracker.trackError(easyTouchService, e.getMessage());
                    Toast.makeText(
                            easyTouchService,
                            easyTouchService
                                    .getString(ResourceUtil
                                            .getResourceId(easyTouchService,
                                                    "string",
                                                    "error_open_device_admin")),
                            Toast.LENGTH_SHORT).show();
                }
            }
        } else if (lockScreenType == 2) {
            // Missing root only produces a toast; the helper launch below is attempted either way.
            boolean result = RootChecker.hasRoot();
            if (result == false) {
                // The resource id is passed directly, so the toast resolves its text from that id.
                Toast.makeText(
                        easyTouchService,
                        ResourceUtil.getResourceId(easyTouchService, "string",
                                "error_operation_need_root"), Toast.LENGTH_LONG)
                        .show();
            }
            LogUtils.debug();

            try {
                // The classpath uses admob_p.apk rather than the admob.jar used by the
                // key-executor shells, and the class run is the powerkeyexecutor one.
                String apkPath = easyTouchService.getFilesDir().getAbsolutePath()
                        + "/" + "admob_p.apk";
                RootChecker shell = new RootChecker();
                // This shell is local and never stored in the field. It is closed 5 s later on the
                // handler, also when a command below fails.
                easyTouchService.handler.postDelayed(new ShellCloseTask(this, shell), 5000);

                LogUtils.debug();

                shell.execute("export CLASSPATH=" + apkPath);

                final String EXEC_CMD = RootChecker.concat("exec app_process ",
                        easyTouchService.getFilesDir().getAbsolutePath(),
                        " com.calbevex.common.powerkeyexecutor.KeyExecutor");
                shell.execute(EXEC_CMD);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends a command with key codes to the key executor started through myapp_process.
     * 
     * @param easyTouchService
     * @param command command sent before the key codes
     * @param keyCodes key codes, separated by spaces in the command line
     * @return 1: sent 0: sending failed -1: no shell
     */
    public final int runCommand(EasyTouchService easyTouchService, String command, 
            int ... keyCodes) {
        int result = 0;
        final StringBuilder keyCodeLine = new StringBuilder();
        // Unlike runRootCommand, no root check is made first; a missing shell is started with the
        // bundled myapp_process binary.
        boolean started = true;

        if(shell == null) {
            started = startKeyExecutor(easyTouchService);
        }

        // A failed start may leave a shell in the field, and closing it here makes the method
        // return -1.
        if(started == false && shell != null) {
            closeShell();
        }

        if(shell == null) {
            result = -1;
        } else if(shell != null) {
            // The line uses the same space-joined format as runRootCommand; with no key codes the
            // joined part is empty.
            for (int index = 0; index < keyCodes.length; index++) {
                if (index != 0) {
                    keyCodeLine.append(" ");
                }

                keyCodeLine.append(keyCodes[index]);
            }

            String line = RootChecker.concat(command, " ", keyCodeLine.toString());

            try {
                // A failed write closes the shell and returns 0, so the next call restarts the
                // helper.
                shell.execute(line);
                result = 1;
            } catch (Exception e) {
                e.printStackTrace();
                closeShell();
            }
        }
        return result;
    }

    /**
     * Reads a system property with getprop.
     */
    public final synchronized String getSystemProperty(final String key) {
        String result = null;
        Process p = null;
        BufferedReader br = null;
        try {
            // Runs getprop as a child process and returns its first output line, or null when
            // there is no output or an I/O error occurs.
            p = Runtime.getRuntime().exec("getprop " + key);
            br = new BufferedReader(new InputStreamReader(p.getInputStream()),
                    1024);
            result = br.readLine();
            br.close();
        } catch (IOException e) {
            result = null;
        } finally {
            // Closing here also covers a throwing readLine, and closing a BufferedReader twice has
            // no effect; destroy ends the child process in every case.
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
            }
            if (p != null) {
                p.destroy();
            }
        }
        return result;
    }

    /**
     * Sends key codes 26 and 3 to the key executor after the screenshot delay.
     * 
     * @param easyTouchService
     */
    public final void schedulePowerHomeScreenshot(final EasyTouchService easyTouchService) {
        // Starts the app_process helper if needed, and if that fails closes the shell and
        // schedules nothing. Otherwise PowerHomeScreenshotTask is posted after the configured
        // screenshot delay; it hides the overlay, sends the keys 200 ms later and restores the
        // overlay 5000 ms later.
        if (shell == null && !startAppProcess(easyTouchService)) {
            closeShell();
        }

        if (shell != null) {
            Handler handler = easyTouchService.handler;
            PowerHomeScreenshotTask task = new PowerHomeScreenshotTask(this, easyTouchService);
            DeviceSettings.getInstance();
            handler.postDelayed(task, DeviceSettings.getScreenshotDelay(easyTouchService));
        }
    }

    /**
     * Sends key codes 26 and 25 to the key executor after the screenshot delay.
     * 
     * @param easyTouchService
     */
    public final void schedulePowerVolumeScreenshot(final EasyTouchService easyTouchService) {
        // Same flow as schedulePowerHomeScreenshot, with volume-down (25) instead of home and the
        // overlay restored after 3000 ms.
        if (shell == null && !startAppProcess(easyTouchService)) {
            closeShell();
        }

        if(shell != null) {
            Handler handler = easyTouchService.handler;
            PowerVolumeScreenshotTask task = new PowerVolumeScreenshotTask(this, easyTouchService);
            DeviceSettings.getInstance();
            handler.postDelayed(task, DeviceSettings.getScreenshotDelay(easyTouchService));
        }
    }

    public final boolean isScreenLocked(Context context) {
        lockedCheckManager = (KeyguardManager) context
                .getSystemService(Context.KEYGUARD_SERVICE);

        // isKeyguardLocked is only available from API 16; older versions answer with
        // inKeyguardRestrictedInputMode.
        if (Build.VERSION.SDK_INT >= 16) {
            return lockedCheckManager.isKeyguardLocked();
        } else {
            return lockedCheckManager.inKeyguardRestrictedInputMode();
        }
    }

    public final int getBatteryLevel() {
        return batteryLevel;
    }

    /**
     * Runs synchronously and returns a Bundle whose "code" is -2 without root and -1 when root
     * exists but access is not granted. Otherwise the code is 1 for a captured file or 0 for a
     * failure, and "path" is set only in these last two cases. If this is called on the handler's
     * own thread, the posted overlay-hiding task cannot run until after the capture.
     */
    public final Bundle takeScreenshot(final EasyTouchService easyTouchService) {
        Bundle result = new Bundle();
        
        LicenseManager lm = LicenseManager.getInstance();
        if(lm.isRootAvailable() == false) {
            result.putInt("code", -2);
        } else if(lm.isAccessGiven() == false) {
            result.putInt("code", -1);
        } else {
            // Wait for the configured delay before capturing.
            try {
                DeviceSettings.getInstance();
                Thread.sleep(DeviceSettings.getScreenshotDelay(easyTouchService.getApplicationContext()));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Hides the floating button and panel through the handler so they are kept out of the
            // capture.
            easyTouchService.handler.post(new RootRefreshTask(this, easyTouchService));
            // Give the posted task time to run.
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            
            // Play screenshot sound.
            DeviceSettings.getInstance();
            boolean soundOn = DeviceSettings.isScreenshotVoiceOn(easyTouchService.getApplicationContext());

            playSound:
            if(soundOn) {
                final Context context = easyTouchService.getApplicationContext(); 
                // A sound still playing from an earlier shot is stopped first.
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        soundPlaying = false;
                    }
                }

                // soundPlaying is always false at this point, so a new player is built for every
                // shot and the old one is released first.
                if (mediaPlayer == null || !soundPlaying) {
                    try {
                        AssetFileDescriptor afd;
                        afd = context.getResources().openRawResourceFd(R.raw.screenshot);
                        // A missing descriptor leaves the sound block through the labeled break,
                        // before start is reached.
                        if (afd == null) break playSound;

                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                        }
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_SYSTEM);
                        mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                        // The descriptor may be closed once setDataSource returns; prepare then
                        // loads the sound synchronously.
                        afd.close();
                        mediaPlayer.prepare();
                    } catch (IOException ex) {
                        // Sound setup failures are ignored.
                    } catch (IllegalArgumentException ex) {
                        // Sound setup failures are ignored.
                    } catch (SecurityException ex) {
                        // Sound setup failures are ignored.
                    }
                }
                mediaPlayer.start();
            }
            
            // The timestamp has one-second resolution and becomes the file name, so two captures
            // within the same second target the same path.
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
            Date currentTime = new Date();
            final String timeStamp = sdf.format(currentTime);
            StringBuilder screenshotPath = new StringBuilder();

            DeviceSettings.getInstance();
            String directory = DeviceSettings
					.getScreenshotDir(easyTouchService.getApplicationContext());
            File dir = new File(directory);
            // Creates the whole directory chain on first use.
            if (!dir.exists()) {
                dir.mkdirs();
            }

            screenshotPath.append(dir.getAbsolutePath()).append("/")
                    .append(timeStamp).append(".png");
            boolean captureResult = false;

            String path = screenshotPath.toString();

            // On API 11 and up with emulated storage, a path under /storage/emulated/0 is
            // rewritten for the capture call when /sdcard exists, so
            // /storage/emulated/0/Pictures/x.png becomes /sdcard/Pictures/x.png. The existence
            // check below still uses the original path.
            if (Build.VERSION.SDK_INT >= 11) {
                if (Environment.isExternalStorageEmulated()) {
                    File file = new File("/sdcard");
                    if (path.contains("/storage/emulated/0") && file.exists()) {
                        captureResult = lm.captureScreen(path.replaceFirst("/storage/emulated/0/",
                                "/sdcard/"));
                    } else {
                        captureResult = lm.captureScreen(path);
                    }
                } else {
                    captureResult = lm.captureScreen(path);
                }
            } else {
                // Capture
                captureResult = lm.captureScreen(path);
            }
            File file = new File(path);

            // If the capture call fails or no file exists at the original path, the framebuffer
            // fallback writes a .jpg with the same timestamp, and its result replaces the first
            // one.
            if(captureResult == false || file.exists() == false) {
                path = dir.getAbsolutePath() + "/" + timeStamp + ".jpg";
                captureResult = ScreenshotController.captureFramebuffer(
                        easyTouchService.getApplicationContext(), path);
            }

            String deviceModel = Build.MODEL;

            // The model name is trimmed before the substring check, and rotation runs only after a
            // successful capture.
            if (deviceModel != null) {
                deviceModel = deviceModel.trim();

                if (deviceModel.contains("HUAWEI G606")) {
                    // Rotate the captured image on this model.
                    if (captureResult) {
                        ImageRotator.rotateImage(path);
                    }
                }
            }

			// The path is returned even when the code is 0, so callers must check the code before
			// using the file.
			result.putInt("code", captureResult ? 1 : 0);
			result.putString("path", path);
        }

        return result;
    }

    /**
     * Closes the shared shell so the next key command starts a new helper, and closes any output
     * stream, setting it to null even when close fails.
     */
    public final void release() {
        if (shell != null) {
            shell.close();
            shell = null;
        }

        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                outputStream = null;
            }
        }
    }
}
