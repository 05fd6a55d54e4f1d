package app.room.invalidation;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface through which the invalidation service tells one client which tables changed.
 * Both sides must use the same descriptor string, because enforceInterface rejects calls whose
 * token differs.
 */
public interface MultiInstanceInvalidationCallback extends IInterface {

  void onTablesInvalidated(String[] tables) throws RemoteException;

  /**
   * Local-side IPC implementation stub class.
   */
  abstract class Stub extends Binder implements MultiInstanceInvalidationCallback {

    /**
     * Construct the stub and attach it to the interface.
     */
    public Stub() {
      this.attachInterface(this, "androidx.room.IMultiInstanceInvalidationCallback");
    }

    /**
     * Cast an IBinder object into an androidx.room.IMultiInstanceInvalidationCallback interface,
     * generating a proxy if needed.
     */
    public static MultiInstanceInvalidationCallback asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }
      IInterface iface = binder
          .queryLocalInterface("androidx.room.IMultiInstanceInvalidationCallback");

      // A binder living in this process yields the local object itself, so calls skip marshalling.
      // A remote binder gets a Proxy instead.
      if (iface != null && iface instanceof MultiInstanceInvalidationCallback) {
        return ((MultiInstanceInvalidationCallback) iface);
      }
      return new MultiInstanceInvalidationCallback.Stub.Proxy(binder);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      // Only user transaction codes carry an interface token. System codes such as
      // INTERFACE_TRANSACTION have none, so checking them would fail.
      if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
        data.enforceInterface("androidx.room.IMultiInstanceInvalidationCallback");
      }
      switch (code) {
        case INTERFACE_TRANSACTION:
          reply.writeString("androidx.room.IMultiInstanceInvalidationCallback");
          return true;
        case FIRST_CALL_TRANSACTION:
          String[] tables = data.createStringArray();
          // This cast assumes every Stub subclass is an InvalidationClient.Observer; any other
          // subclass throws ClassCastException here. Work goes to the client's executor so the
          // binder thread returns at once, and kind 0 selects the table branch of
          // InvalidationTaskRunnable.
          InvalidationClient.Observer observer = (InvalidationClient.Observer) this;
          InvalidationClient client = observer.this$0;
          // Notify the local tracker on the client's executor
          client.executor.execute(new InvalidationTaskRunnable(client, tables, 0));
          return true;
      }
      return super.onTransact(code, data, reply, flags);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    /**
     * Class implementing the BinderProxy used as remote object.
     */
    public static class Proxy implements MultiInstanceInvalidationCallback {

      /**
       * Keeps a reference to the raw {@link IBinder} instance.
       */
      public IBinder remote;

      /**
       * Keeps a reference to the raw {@link IBinder} instance.
       */
      public Proxy(IBinder remote) {
        this.remote = remote;
      }

      @Override
      public IBinder asBinder() {
        return remote;
      }

      /**
       * Perform an IPC call. Below, {@link IBinder#transact} is called to invoke the
       * {@link Binder#onTransact} function on the receiver side. The argument to onTransact are:
       * 1. The code identity this call 2. A Parcel object which holds the serialized arguments 3. A
       * Parcel object which holds the reply serialized by the returned value 4. Integer indicating
       * the additional flags
       */
      @Override
      public void onTablesInvalidated(String[] tables) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationCallback");
          data.writeStringArray(tables);
          // One-way call with no reply parcel: it returns without waiting, and exceptions on the
          // receiving side never reach the caller.
          remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          // The parcel is returned to the pool even when transact throws.
          data.recycle();
        }
      }
    }
  }
}
