package app.room.invalidation;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.room.MultiInstanceInvalidationService$a;

/**
 * Binder interface of the service that relays table invalidations between clients. Transaction
 * codes are FIRST_CALL_TRANSACTION to register, +1 to unregister and +2 to broadcast. Stub and
 * Proxy must keep this numbering in step.
 */
public interface InvalidationService extends IInterface {

  void broadcastInvalidation(int clientId, String[] tables) throws RemoteException;

  int registerCallback(MultiInstanceInvalidationCallback callback, String name);

  void unregisterCallback(MultiInstanceInvalidationCallback callback, int clientId)
      throws RemoteException;

  /**
   * Local-side IPC implementation stub class.
   */
  abstract class Stub extends Binder implements InvalidationService {

    public static final int DEFAULT_VALUE;

    static {
      DEFAULT_VALUE = 0;
    }

    /**
     * Construct the stub and attach it to the interface.
     */
    public Stub() {
      this.attachInterface(this, "androidx.room.IMultiInstanceInvalidationService");
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      // Only user transaction codes carry an interface token, so system codes are not checked.
      if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
        data.enforceInterface("androidx.room.IMultiInstanceInvalidationService");
      }
      switch (code) {
        case INTERFACE_TRANSACTION:
          reply.writeString("androidx.room.IMultiInstanceInvalidationService");
          return true;
        case FIRST_CALL_TRANSACTION:
          // A null strong binder makes asInterface return null, so callback may be null here.
          MultiInstanceInvalidationCallback callback = MultiInstanceInvalidationCallback.Stub
              .asInterface(data.readStrongBinder());
          String name = data.readString();
          // Assumes every Stub is a MultiInstanceInvalidationService$a; any other subclass throws
          // ClassCastException.
          int result = ((MultiInstanceInvalidationService$a) this).registerCallback(callback, name);
          // This order must match Proxy.registerCallback, which calls readException before
          // readInt.
          reply.writeNoException();
          reply.writeInt(result);
          return true;
        case FIRST_CALL_TRANSACTION + 1:
          MultiInstanceInvalidationCallback callback2 = MultiInstanceInvalidationCallback.Stub
              .asInterface(data.readStrongBinder());
          int clientId = data.readInt();
          ((MultiInstanceInvalidationService$a) this).unregisterCallback(callback2, clientId);
          reply.writeNoException();
          return true;
        // Nothing is written to reply, because the Proxy sends this call one-way with a null reply
        // parcel.
        case FIRST_CALL_TRANSACTION + 2:
          int clientId2 = data.readInt();
          String[] tables = data.createStringArray();
          ((MultiInstanceInvalidationService$a) this).broadcastInvalidation(clientId2, tables);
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
    public static class Proxy implements InvalidationService {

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
      public int registerCallback(MultiInstanceInvalidationCallback callback,
                                  String name) {
        // Every failure, RemoteException included, is rethrown unchecked, since this method
        // declares no checked exception.
        try {
          Parcel _data = Parcel.obtain();
          Parcel _reply = Parcel.obtain();
          try {
            _data.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationService");
            _data.writeStrongInterface(callback);
            _data.writeString(name);
            // Blocking call that waits for the service to return the client id.
            remote.transact(IBinder.FIRST_CALL_TRANSACTION, _data, _reply, 0);
            // An exception reported by the service is rethrown here before the id is read.
            _reply.readException();
            return _reply.readInt();
          } finally {
            // Both parcels are recycled even if transact or readException throws.
            _reply.recycle();
            _data.recycle();
          }
        } catch (Throwable _exception) {
          throw rethrowUnchecked(_exception);
        }
      }

      /**
       * Perform an IPC call. Below, {@link IBinder#transact} is called to invoke the
       * {@link Binder#onTransact} function on the receiver side. The argument to onTransact are:
       * 1. The code identity this call 2. A Parcel object which holds the serialized arguments 3. A
       * Parcel object which holds the reply serialized by the returned value 4. Integer indicating
       * the additional flags
       */
      @Override
      public void unregisterCallback(MultiInstanceInvalidationCallback callback, int clientId)
          throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationService");
          _data.writeStrongInterface(callback);
          _data.writeInt(clientId);
          // Synchronous, unlike broadcastInvalidation, so when this returns the service has
          // finished handling the unregistration.
          remote.transact(IBinder.FIRST_CALL_TRANSACTION + 1, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      /**
       * Perform an IPC call. Below, {@link IBinder#transact} is called to invoke the
       * {@link Binder#onTransact} function on the receiver side. The argument to onTransact are:
       * 1. The code identity this call 2. A Parcel object which holds the serialized arguments 3. A
       * Parcel object which holds the reply serialized by the returned value 4. Integer indicating
       * the additional flags
       */
      @Override
      public void broadcastInvalidation(int clientId, String[] tables) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationService");
          data.writeInt(clientId);
          data.writeStringArray(tables);
          // One-way: the caller neither waits nor learns whether delivery succeeded.
          remote.transact(IBinder.FIRST_CALL_TRANSACTION + 2, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      // Rethrows any throwable, checked ones included, without wrapping it
      private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown)
          throws T {
        // The unchecked cast lets a checked exception escape unwrapped. The RuntimeException
        // return type only lets callers write "throw"; the method never returns normally.
        throw (T) thrown;
      }
    }
  }
}
