package dynamite.loader;

import android.os.IBinder;
import android.os.Parcel;

/**
 * Binder proxy for IDynamiteLoader. Each method writes its arguments in a fixed order and sends
 * them under a fixed transaction code. The order and codes must match the receiving stub exactly.
 */
public final class DynamiteLoaderProxy extends s0.a_2 {
   public DynamiteLoaderProxy(IBinder binder) {
      super(binder, "com.google.android.gms.dynamite.IDynamiteLoader", 0);
   }

   public final p0.a_2 createModuleTimed(p0.b_2 wrapper, String moduleName, boolean flag, long time) {
      Parcel request = this.u();
      s0.c_2.c(request, wrapper);
      request.writeString(moduleName);
      // The boolean goes over the wire as an int, 1 or 0.
      request.writeInt(flag?1:0);
      request.writeLong(time);
      // Code 7 carries a trailing long that the other calls lack.
      Parcel reply = this.t(request, 7);
      p0.a_2 result = p0.b_2.u(reply.readStrongBinder());
      // The binder is read before recycle, because the reply cannot be read after it is recycled.
      reply.recycle();
      return result;
   }

   public final p0.a_2 createModule(p0.b_2 wrapper, String moduleName, int mode) {
      Parcel request = this.u();
      s0.c_2.c(request, wrapper);
      request.writeString(moduleName);
      request.writeInt(mode);
      Parcel reply = this.t(request, 2);
      p0.a_2 result = p0.b_2.u(reply.readStrongBinder());
      reply.recycle();
      return result;
   }

   public final p0.a_2 createModuleWithLoader(p0.b_2 wrapper, String moduleName, int mode, p0.b_2 loaderWrapper) {
      Parcel request = this.u();
      s0.c_2.c(request, wrapper);
      request.writeString(moduleName);
      request.writeInt(mode);
      s0.c_2.c(request, loaderWrapper);
      Parcel reply = this.t(request, 8);
      p0.a_2 result = p0.b_2.u(reply.readStrongBinder());
      reply.recycle();
      return result;
   }

   public final p0.a_2 createModuleRemote(p0.b_2 wrapper, String moduleName, int mode) {
      Parcel request = this.u();
      s0.c_2.c(request, wrapper);
      request.writeString(moduleName);
      request.writeInt(mode);
      Parcel reply = this.t(request, 4);
      p0.a_2 result = p0.b_2.u(reply.readStrongBinder());
      reply.recycle();
      return result;
   }
}
