/*
 * Finds or starts a single loader thread and exposes that thread's context class loader as a
 * cached, process-wide class loader. getClassLoader returns the cache or calls
 * loadContextClassLoader. That method relies on findOrStartLoaderThread to locate the thread by
 * group and thread name, or to create and start one. All three methods lock the class, so a search
 * and a cache update never overlap. Separately, getProcessName reads and caches the process name
 * and pid in static fields. Those fields are unsynchronized.
 */
package dynamite.loader;

import provider.ClassLoaderProvider;
import query.QueryFormat;
import registry.ClassRegistry;
import tasks.TaskQueue;

import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;

import com.google.android.gms.internal.measurement.SdkHelpers;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public abstract class DynamiteClassLoaders implements ClassLoaderProvider {
   public static final ClassRegistry registry = new ClassRegistry(2);
   public static final TaskQueue listenerSet = new TaskQueue(4);
   public static final TaskQueue queue = new TaskQueue(5);
   public static String processName;
   public static int processId;
   /**
    * The field is volatile, so a value written under the class lock is visible to code reading it
    * without the lock.
    */
   public static volatile ClassLoader cachedClassLoader;
   public static volatile Thread loaderThread;

   public static synchronized ClassLoader getClassLoader() {
      // A null loader is not remembered as a result. While the cache is null, every call runs the
      // lookup again.
      cachedClassLoader = DynamiteClassLoaders.cachedClassLoader != null ? cachedClassLoader : loadContextClassLoader();
      return cachedClassLoader;
   }

   public static synchronized ClassLoader loadContextClassLoader() {
      ClassLoader loader;
      // The thread is searched for only while none is stored. A null search result leaves
      // loaderThread null, so the next call searches again.
      if(loaderThread == null) {
         Thread thread = findOrStartLoaderThread();
         loaderThread = thread;
         if(thread == null) {
            loader = null;
            return loader;
         }
      }

      // Holds the thread object's monitor while reading, so the read is serialized with any other
      // code that synchronizes on the same thread.
      synchronized(loaderThread) {
         try {
            loader = loaderThread.getContextClassLoader();
         } catch (SecurityException e) {
            Log.w("DynamiteLoaderV2CL", "Failed to get thread context classloader " + e.getMessage());
            loader = null;
         }

         return loader;
      }
   }

   public static synchronized Thread findOrStartLoaderThread() {
      // The search starts from the main looper thread's group. If that thread has ended, its group
      // is null and no thread is returned.
      ThreadGroup mainGroup = Looper.getMainLooper().getThread().getThreadGroup();
      Thread thread;
      if(mainGroup == null) {
         thread = null;
      } else {
         // Also locks Void.class, so the search is serialized with any other code in the process
         // that locks the same class object.
         synchronized(Void.class) {
            try {
               ThreadGroup[] groups = new ThreadGroup[mainGroup.activeGroupCount()];
               // enumerate copies at most groups.length groups into the array, including nested
               // ones, and leaves any slots it does not fill as null.
               mainGroup.enumerate(groups);
               ThreadGroup loaderGroup = null;

               int index;
               for(index = 0; index < groups.length; ++index) {
                  ThreadGroup group;
                  if("dynamiteLoader".equals((group = groups[index]).getName())) {
                     loaderGroup = group;
                     break;
                  }
               }

               // The new group is created under the main group, so later calls find it by name
               // instead of making another.
               if(loaderGroup == null) {
                  loaderGroup = new ThreadGroup(mainGroup, "dynamiteLoader");
               }

               Thread[] threads = new Thread[loaderGroup.activeCount()];
               loaderGroup.enumerate(threads);
               Thread existing = null;

               // The first thread named GmsDynamite is reused. Only when none is found is a new
               // LoaderThread built inside the group.
               for(index = 0; index < threads.length; ++index) {
                  Thread candidate;
                  if("GmsDynamite".equals((candidate = threads[index]).getName())) {
                     existing = candidate;
                     break;
                  }
               }

               if(existing != null) {
                  return existing;
               }

               thread = new LoaderThread(loaderGroup);
            } catch (SecurityException e) {
               Log.w("DynamiteLoaderV2CL", "Failed to enumerate thread/threadgroup " + e.getMessage());
               return null;
            }

            // A thread that could not be set up is still handed back
            try {
               thread.setContextClassLoader(null);
               thread.start();
            } catch (SecurityException e) {
               Log.w("DynamiteLoaderV2CL", "Failed to enumerate thread/threadgroup " + e.getMessage());
            }

            return thread;
         }
      }

      return thread;
   }

   /**
    * Subclasses map a class to a QueryFormat. Nothing in this class calls this method.
    */
   public abstract QueryFormat createProvider(Class type);

   // Reads the current process name from /proc/<pid>/cmdline and caches it
   public static String getProcessName() {
      String name;
      // A cached name is returned at once. A null cache, whether from no read yet or from a failed
      // read, triggers a new read.
      if((name = processName) != null) {
         name = processName;
      } else {
         int pid;
         // A processId of 0 means unset. myPid fills it once, and later calls reuse the stored
         // value.
         if((pid = processId) == 0) {
            pid = android.os.Process.myPid();
            processId = pid;
         }

         String result = null;
         if(pid > 0) {
            BufferedReader reader = null;

            try {
               String path = "/proc/" + pid + "/cmdline";
               // StrictMode allows disk reads only while the file is opened. The finally block
               // restores the old policy even if opening throws, and readLine then runs under that
               // restored policy.
               StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();

               try {
                  reader = new BufferedReader(new FileReader(path));
               } finally {
                  StrictMode.setThreadPolicy(policy);
               }

               // Only the first line is kept. trim strips leading and trailing characters up to
               // and including space, which covers the NUL separators that cmdline puts between
               // arguments.
               String line = reader.readLine();
               SdkHelpers.checkNotNull(line);
               result = line.trim();
            } catch (IOException e) {
               // the process name stays unknown
            } finally {
               SdkHelpers.closeQuietly(reader);
            }
         }

         // A failed read stores null here, so a later call tries the file again.
         processName = result;
         name = processName;
      }

      return name;
   }
}
