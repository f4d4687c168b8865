/*
 * Acts as the client-side binder proxy for the IDynamiteLoader interface. Each method writes the
 * interface token, a wrapper binder, the module name and any further arguments into a request
 * parcel, then sends it with its own transaction code (7, 2, 8 or 4). Each method turns the
 * reply's strong binder into an IObjectWrapper and recycles the reply. The write order in each
 * method is the layout the remote side reads, so reordering or adding a write breaks the call.
 */
package dynamite.loader;

import android.os.IBinder;
import android.os.Parcel;

public final class DynamiteLoaderProxy extends s0.BaseProxy {
   public DynamiteLoaderProxy(IBinder binder) {
      super(binder, "com.google.android.gms.dynamite.IDynamiteLoader", 0);
   }

   public final p0.IObjectWrapper createModuleTimed(p0.ObjectWrapperStub wrapper, String moduleName, boolean flag, long time) {
      Parcel request = this.obtainAndWriteInterfaceToken();
      s0.ParcelHelper.writeStrongInterface(request, wrapper);
      request.writeString(moduleName);
      // The boolean travels as an int: 1 for true, 0 for false.
      request.writeInt(flag?1:0);
      request.writeLong(time);
      Parcel reply = this.transactAndReadException(request, 7);
      p0.IObjectWrapper result = p0.ObjectWrapperStub.asInterface(reply.readStrongBinder());
      // The reply is recycled only after its binder has been read, and it must not be used after
      // this line.
      reply.recycle();
      return result;
   }

   public final p0.IObjectWrapper createModule(p0.ObjectWrapperStub wrapper, String moduleName, int mode) {
      Parcel request = this.obtainAndWriteInterfaceToken();
      s0.ParcelHelper.writeStrongInterface(request, wrapper);
      request.writeString(moduleName);
      request.writeInt(mode);
      Parcel reply = this.transactAndReadException(request, 2);
      p0.IObjectWrapper result = p0.ObjectWrapperStub.asInterface(reply.readStrongBinder());
      reply.recycle();
      return result;
   }

   public final p0.IObjectWrapper createModuleWithLoader(p0.ObjectWrapperStub wrapper, String moduleName, int mode, p0.ObjectWrapperStub loaderWrapper) {
      Parcel request = this.obtainAndWriteInterfaceToken();
      s0.ParcelHelper.writeStrongInterface(request, wrapper);
      request.writeString(moduleName);
      request.writeInt(mode);
      // The second wrapper is written last, after mode, so the remote side reads it in that
      // position.
      s0.ParcelHelper.writeStrongInterface(request, loaderWrapper);
      Parcel reply = this.transactAndReadException(request, 8);
      p0.IObjectWrapper result = p0.ObjectWrapperStub.asInterface(reply.readStrongBinder());
      reply.recycle();
      return result;
   }

   public final p0.IObjectWrapper createModuleRemote(p0.ObjectWrapperStub wrapper, String moduleName, int mode) {
      Parcel request = this.obtainAndWriteInterfaceToken();
      s0.ParcelHelper.writeStrongInterface(request, wrapper);
      request.writeString(moduleName);
      request.writeInt(mode);
      // createModule and createModuleRemote write identical arguments and differ only in
      // transaction code, 2 versus 4.
      Parcel reply = this.transactAndReadException(request, 4);
      p0.IObjectWrapper result = p0.ObjectWrapperStub.asInterface(reply.readStrongBinder());
      reply.recycle();
      return result;
   }
}
