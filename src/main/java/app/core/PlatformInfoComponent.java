/*
 * Component factory whose kind field picks one of two behaviours. Kind 0 reads one property of the
 * running app or device, selected by the payload's IndexedLambda kind, and returns it with tag as
 * a LibraryVersion; a property that cannot be read becomes an empty string. Any other kind
 * delegates to the payload Component's factory inside a Trace section named by tag. The Context
 * for kind 0 comes from the ComponentContainer passed to create.
 */
package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Trace;

import com.google.firebase.FirebaseCommonRegistrar;

import inject.ComponentContainer;
import registry.Component;
import registry.ComponentFactory;
import text.IndexedLambda;

public final class PlatformInfoComponent implements ComponentFactory {

   /**
    * 0 selects the platform-property branch; every other value selects the traced delegation
    * branch.
    */
   public final int kind;
   /**
    * Used as the LibraryVersion name for kind 0 and as the trace section name otherwise.
    */
   public final String tag;
   /**
    * Must be a VersionExtractor that is also an IndexedLambda for kind 0, and a Component for any
    * other kind.
    */
   public final Object payload;

   public PlatformInfoComponent(int kind, Object payload, String tag) {
      this.kind = kind;
      this.tag = tag;
      this.payload = payload;
   }

   @Override
   public final Object create(ComponentContainer container) {

      switch(this.kind) {

      case 0: {

         // The payload must be both a VersionExtractor and an IndexedLambda, or one of these casts
         // throws ClassCastException.
         VersionExtractor extractor = (VersionExtractor) this.payload;
         Context context = (Context) container.get(Context.class);
         String value;
         switch (((IndexedLambda) extractor).kind) {
         // target SDK version
         case 12: {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            // A missing ApplicationInfo yields an empty value instead of a NullPointerException.
            if (applicationInfo != null) {
               value = String.valueOf(applicationInfo.targetSdkVersion);
               break;
            }
            value = "";
            break;
         }
         // min SDK version
         case 13: {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            // ApplicationInfo only has minSdkVersion from API 24, so older devices report an empty
            // value.
            if (applicationInfo != null && Build.VERSION.SDK_INT >= 24) {
               value = String.valueOf(applicationInfo.minSdkVersion);
               break;
            }
            value = "";
            break;
         }
         // device form factor
         case 14: {
            // Checks run in order and the first match wins, so a device reporting both the
            // television and the watch feature is tagged tv; each later check is also gated on an
            // API level.
            int sdk = Build.VERSION.SDK_INT;
            if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
               value = "tv";
               break;
            }
            if (sdk >= 20 && context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
               value = "watch";
               break;
            }
            if (sdk >= 23 && context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
               value = "auto";
               break;
            }
            if (sdk >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
               value = "embedded";
               break;
            }
            value = "";
            break;
         }
         // installer package
         default: {
            // Every other extractor kind reports the installer package; getInstallerPackageName
            // gives null when no installer is recorded, which yields an empty value.
            String installerPackageName = context.getPackageManager()
                  .getInstallerPackageName(context.getPackageName());
            if (installerPackageName != null) {
               value = FirebaseCommonRegistrar.safeValue(installerPackageName);
               break;
            }
            value = "";
            break;
         }
         }
         return new LibraryVersion(this.tag, value);
      }

      default: {

         Component component = (Component) this.payload;

         try {
            Trace.beginSection(this.tag);
            return component.factory.create(container);
         } finally {
            // Running endSection in finally pairs it with beginSection even when the factory
            // throws, keeping the trace sections balanced.
            Trace.endSection();
         }
      }
      }
   }
}
