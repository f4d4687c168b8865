/*
 * Acts as the client-side binder proxy for the IDynamiteLoaderV2 interface. Its two methods write
 * the same arguments in the same order: token, wrapper, module name, mode and loader wrapper. They
 * differ only in transaction code, 2 versus 3. Each method turns the reply's strong binder into an
 * IObjectWrapper and recycles the reply.
 */
package dynamite.loader;

import android.os.IBinder;
import android.os.Parcel;

public final class DynamiteLoaderV2Proxy extends s0.BaseProxy {
   public DynamiteLoaderV2Proxy(IBinder binder) {
      super(binder, "com.google.android.gms.dynamite.IDynamiteLoaderV2", 0);
   }

   public final p0.IObjectWrapper createModuleV2(p0.ObjectWrapperStub wrapper, String moduleName, int mode, p0.ObjectWrapperStub loaderWrapper) {
      Parcel request = this.obtainAndWriteInterfaceToken();
      s0.ParcelHelper.writeStrongInterface(request, wrapper);
      request.writeString(moduleName);
      request.writeInt(mode);
      s0.ParcelHelper.writeStrongInterface(request, loaderWrapper);
      // Code 2 matches createModule's code in the other proxy, but the interface token written
      // first differs, so the two calls go to different interfaces.
      Parcel reply = this.transactAndReadException(request, 2);
      p0.IObjectWrapper result = p0.ObjectWrapperStub.asInterface(reply.readStrongBinder());
      reply.recycle();
      return result;
   }

   public final p0.IObjectWrapper createModuleV2Remote(p0.ObjectWrapperStub wrapper, String moduleName, int mode, p0.ObjectWrapperStub loaderWrapper) {
      Parcel request = this.obtainAndWriteInterfaceToken();
      s0.ParcelHelper.writeStrongInterface(request, wrapper);
      request.writeString(moduleName);
      request.writeInt(mode);
      s0.ParcelHelper.writeStrongInterface(request, loaderWrapper);
      Parcel reply = this.transactAndReadException(request, 3);
      p0.IObjectWrapper result = p0.ObjectWrapperStub.asInterface(reply.readStrongBinder());
      reply.recycle();
      return result;
   }
}
