package dynamite.loader;

import android.os.IBinder;
import android.os.Parcel;

/**
 * Codes 2 and 3 here belong to the IDynamiteLoaderV2 descriptor. They are not the same calls as
 * codes 2 and 4 in DynamiteLoaderProxy.
 */
public final class DynamiteLoaderV2Proxy extends s0.a_2 {
   public DynamiteLoaderV2Proxy(IBinder binder) {
      super(binder, "com.google.android.gms.dynamite.IDynamiteLoaderV2", 0);
   }

   /**
    * Argument order is wrapper, name, mode, loader wrapper, and the stub reads them in that order.
    */
   public final p0.a_2 createModuleV2(p0.b_2 wrapper, String moduleName, int mode, p0.b_2 loaderWrapper) {
      Parcel request = this.u();
      s0.c_2.c(request, wrapper);
      request.writeString(moduleName);
      request.writeInt(mode);
      s0.c_2.c(request, loaderWrapper);
      Parcel reply = this.t(request, 2);
      p0.a_2 result = p0.b_2.u(reply.readStrongBinder());
      reply.recycle();
      return result;
   }

   public final p0.a_2 createModuleV2Remote(p0.b_2 wrapper, String moduleName, int mode, p0.b_2 loaderWrapper) {
      Parcel request = this.u();
      s0.c_2.c(request, wrapper);
      request.writeString(moduleName);
      request.writeInt(mode);
      s0.c_2.c(request, loaderWrapper);
      Parcel reply = this.t(request, 3);
      p0.a_2 result = p0.b_2.u(reply.readStrongBinder());
      reply.recycle();
      return result;
   }
}
