package com.soltanex.swahilibible;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, outside surefire, as Android would:
 * mvn -q test-compile exec:java   (see the exec plugin's default-cli execution in pom.xml)
 * It starts the manifest's MAIN/LAUNCHER activity, follows the activities that it starts, prints
 * the text on screen and writes target/app.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
  public static void main(String[] args) {
    System.setProperty("robolectric.usePreinstrumentedJars", "false");
    Result result = new JUnitCore().run(LaunchApp.class);
    for (Failure f : result.getFailures()) System.err.println(f.getTrace());
    System.out.println(result.wasSuccessful() ? "app started" : "app failed to start");
    // Robolectric's "SDK 35 Main Thread" is not a daemon: end the JVM (exec:java would wait forever)
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  @Test
  public void launch() throws Exception {
    Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
        .queryIntentActivities(main, PackageManager.MATCH_ALL).get(0);
    Intent intent = main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
    // The system creates the app's services and hands their binders to bindService callers.
    for (ServiceInfo info : RuntimeEnvironment.getApplication().getPackageManager()
        .getPackageInfo(launcher.activityInfo.packageName, PackageManager.GET_SERVICES).services) {
      Class<? extends Service> cls = Class.forName(info.name).asSubclass(Service.class);
      Service service = Robolectric.buildService(cls).create().get();
      shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
          new ComponentName(info.packageName, info.name), service.onBind(new Intent()));
    }
    Activity activity = null;
    while (intent != null && intent.getComponent() != null) {
      Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
      activity = Robolectric.buildActivity(cls, intent).setup().get();
      // let the screen's first seconds pass, as they would on a device
      ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
      System.out.println("started " + cls.getName());
      intent = shadowOf(activity).getNextStartedActivity();
    }
    View decor = activity.getWindow().getDecorView();
    printText(decor);
    Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
    decor.draw(new Canvas(bitmap));
    File out = new File("target/app.png");
    try (FileOutputStream stream = new FileOutputStream(out)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
    }
    System.out.println("screen: " + out.getAbsolutePath());
  }

  private static void printText(View view) {
    if (view.getVisibility() != View.VISIBLE) return;
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println("  " + ((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printText(((ViewGroup) view).getChildAt(i));
    }
  }
}
