/*
 * Runs one of several unrelated tasks chosen by kind, using four Object slots whose types depend
 * on that kind. Kinds 4, 6, 8 and the default start a load with a Context, a string, a LoadRequest
 * and a listener. An IllegalStateException from that load is passed to Cc with a label naming the
 * call. Kind 7 reports two ArrayDeques, kind 5 closes a menu and performs a submenu item, kinds 2
 * and 3 hand values to classes from the ads package, and kind 1 reads a cache entry over a binder
 * proxy. Kind 0 leaves the switch and stores worker progress through the WorkProgressUpdater's
 * database.
 */
package app.work;

import android.content.Context;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.MenuItem;

import androidx.work.impl.WorkDatabase;

import binder.RemoteProxy;

import com.google.android.gms.internal.ads.Bt;
import com.google.android.gms.internal.ads.C6;
import com.google.android.gms.internal.ads.Cc;
import com.google.android.gms.internal.ads.Cd;
import com.google.android.gms.internal.ads.Cm;
import com.google.android.gms.internal.ads.Dc;
import com.google.android.gms.internal.ads.F6;
import com.google.android.gms.internal.ads.G6;
import com.google.android.gms.internal.ads.H6;
import com.google.android.gms.internal.ads.I6;
import com.google.android.gms.internal.ads.K6;
import com.google.android.gms.internal.ads.L6;
import com.google.android.gms.internal.ads.Lt;
import com.google.android.gms.internal.ads.Lu;
import com.google.android.gms.internal.ads.Md;
import com.google.android.gms.internal.ads.Qg;
import com.google.android.gms.internal.ads.W5;
import com.google.android.gms.internal.ads.Yp;
import com.google.android.gms.internal.ads.b8;
import com.google.android.gms.internal.ads.bp;
import com.google.android.gms.internal.ads.qe;
import com.google.android.gms.internal.ads.qn;
import com.google.android.gms.internal.ads.vt;
import com.google.android.gms.internal.ads.xd;
import com.google.android.gms.internal.ads.za;

import config.ClientSettings;
import connection.ConnectionHolder;
import dao.ProgressDao;
import futures.SettableResult;
import hover.HoverCallback;
import interstitial.InterstitialLoadCallback;
import logging.AdLog;
import menus.CascadingPopup;
import androidx.appcompat.view.menu.MenuBuilder;
import menus.MenuInfo;
import model.ProgressInsertAdapter;
import model.WorkProgressEntry;
import model.WorkSpecRecord;
import persistence.BaseDatabase;
import queue.QueueReporter;
import request.LoadRequest;
import workcore.WorkData;
import workcore.WorkLogger;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.UUID;

/**
 * Runnable shared by several call sites; {@code kind} selects the task that runs.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch of run(): 0 falls through to the progress update after the switch, 1 to 8
     * have their own cases, and any other value, such as 9, takes the default branch.
     */
    public final int kind;
    public final Object owner;
    public final Object first;
    public final Object third;
    public final Object second;

    public DispatchRunnable(Object owner, Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        // Every branch reads first as object4, second as object3, third as object2 and owner as
        // object.
        Object object = this.owner;
        Object object2 = this.third;
        Object object3 = this.second;
        Object object4 = this.first;
        switch (this.kind) {
            default: {
                // Default branch: Context in first, a string in second, LoadRequest in third and a
                // qn in owner. The exception is caught and handed to Cc.a(context).b with the
                // RewardedInterstitialAd.load label, so it does not escape run().
                Context context = (Context)object4;
                String string = (String)object3;
                LoadRequest loadRequest = (LoadRequest)object2;
                qn listener = (qn)object;
                try {
                    new Cd(context, string).b(loadRequest.internalRequest, listener);
                } catch (IllegalStateException illegalStateException) {
                    Cc.a(context).b("RewardedInterstitialAd.load", illegalStateException);
                }
                return;
            }
            case 8: {
                // Same slots and catch as the default branch, with xd in place of Cd and the
                // RewardedAd.load label.
                Context context = (Context)object4;
                String string = (String)object3;
                LoadRequest loadRequest = (LoadRequest)object2;
                qn listener = (qn)object;
                try {
                    new xd(context, string).b(loadRequest.internalRequest, listener);
                } catch (IllegalStateException illegalStateException) {
                    Cc.a(context).b("RewardedAd.load", illegalStateException);
                }
                return;
            }
            case 7: {
                QueueReporter reporter = (QueueReporter)object4;
                Cm cm = (Cm)object3;
                // The third slot is reported with the tag "to" before the owner slot with "of";
                // both calls use the Cm from second.
                reporter.report(cm, (ArrayDeque)object2, "to");
                reporter.report(cm, (ArrayDeque)object, "of");
                return;
            }
            case 6: {
                // Uses za.d with an InterstitialLoadCallback from owner instead of a qn listener.
                Context context = (Context)object4;
                String string = (String)object3;
                LoadRequest loadRequest = (LoadRequest)object2;
                InterstitialLoadCallback loadCallback = (InterstitialLoadCallback)object;
                try {
                    new za(context, string).d(loadRequest.internalRequest, loadCallback);
                } catch (IllegalStateException illegalStateException) {
                    Cc.a(context).b("InterstitialAd.load", illegalStateException);
                }
                return;
            }
            case 5: {
                // A null first slot only skips the close; the submenu step below still runs.
                MenuInfo menuInfo = (MenuInfo)object4;
                HoverCallback hoverCallback = (HoverCallback)object;
                if (menuInfo != null) {
                    ((CascadingPopup)hoverCallback.popup).shouldCloseImmediately = true;
                    menuInfo.menu.close(false);
                    ((CascadingPopup)hoverCallback.popup).shouldCloseImmediately = false;
                }
                MenuItem menuItem = (MenuItem)object3;
                // Only an enabled item that has a submenu is performed, through the MenuBuilder in
                // third with flag 4; any other item is left alone.
                if (menuItem.isEnabled() && menuItem.hasSubMenu()) {
                    ((MenuBuilder)object2).performItemAction(menuItem, null, 4);
                    return;
                }
                return;
            }
            case 4: {
                // Here the request and listener go to the C6 constructor, and a() is called with
                // no arguments.
                Context context = (Context)object4;
                String string = (String)object3;
                LoadRequest loadRequest = (LoadRequest)object2;
                qn listener = (qn)object;
                try {
                    new C6(context, string, loadRequest.internalRequest, listener).a();
                } catch (IllegalStateException illegalStateException) {
                    Cc.a(context).b("AppOpenAd.load", illegalStateException);
                }
                return;
            }
            case 3: {
                object4 = ((Md)object4).p;
                Yp.c((Bt)object3, (vt)object2, (bp)object);
                return;
            }
            case 2: {
                // The t9 flag picks the branch. True rebuilds qg.i with Cc.f under the
                // AttributionReporting label; false rebuilds qg.h with Cc.a under the
                // AttributionReportingSampled label. Either way the throwable from second is
                // passed to it.
                boolean bl = (Boolean)ClientSettings.instance.flags.get(b8.t9);
                Lt lt = (Lt)object4;
                Throwable throwable = (Throwable)object3;
                Dc dc;
                String string;
                if (bl) {
                    Qg qg = (Qg)lt.o;
                    qg.i = Cc.f(qg.a);
                    dc = ((Qg)lt.o).i;
                    string = "AttributionReporting.registerSourceAndPingClickUrl";
                } else {
                    Qg qg = (Qg)lt.o;
                    qg.h = Cc.a(qg.a);
                    dc = ((Qg)lt.o).h;
                    string = "AttributionReportingSampled.registerSourceAndPingClickUrl";
                }
                dc.b(string, throwable);
                // After the throwable is passed on, the string in owner goes to the Lu in third
                // with a null second argument, whichever label was used.
                String string2 = (String)object;
                ((Lu)object2).a(string2, null);
                return;
            }
            case 1: {
                Lt lt = (Lt)object4;
                G6 cacheClient = (G6)object3;
                qe future = (qe)object;
                RemoteProxy proxy;
                boolean useSecondTransaction;
                Exception exception;
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    // The proxy and the A() flag are fetched first. An exception here ends the
                    // task: it is logged, passed to future.c, and the ConnectionHolder in lt.o is
                    // disconnected.
                    proxy = (I6)cacheClient.t();
                    useSecondTransaction = cacheClient.A();
                } catch (IOException iOException) {
                    exception = iOException;
                    AdLog.error("Unable to obtain a cache service instance.", exception);
                    future.c(exception);
                    ConnectionHolder.disconnect((ConnectionHolder)lt.o);
                    return;
                } catch (RemoteException remoteException) {
                    exception = remoteException;
                    AdLog.error("Unable to obtain a cache service instance.", exception);
                    future.c(exception);
                    ConnectionHolder.disconnect((ConnectionHolder)lt.o);
                    return;
                }
                H6 cacheRequest = (H6)object2;
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    F6 cacheEntry;
                    // A() true uses binder transaction code 2, otherwise code 1. Both write the H6
                    // request, read an F6 back through F6.CREATOR and recycle the reply.
                    if (useSecondTransaction) {
                        Parcel parcel = proxy.obtainParcel();
                        W5.c(parcel, cacheRequest);
                        Parcel reply = proxy.transactAndRead(parcel, 2);
                        cacheEntry = (F6)W5.a(reply, F6.CREATOR);
                        reply.recycle();
                    } else {
                        Parcel parcel = proxy.obtainParcel();
                        W5.c(parcel, cacheRequest);
                        Parcel reply = proxy.transactAndRead(parcel, 1);
                        cacheEntry = (F6)W5.a(reply, F6.CREATOR);
                        reply.recycle();
                    }
                    // An entry whose e() is false ends with a RuntimeException passed to future.c,
                    // and the connection is disconnected.
                    if (!cacheEntry.e()) {
                        future.c(new RuntimeException("No entry contents."));
                        ConnectionHolder.disconnect((ConnectionHolder)lt.o);
                        return;
                    }
                    K6 inputStream = new K6(lt, cacheEntry.c());
                    // One byte is read as a probe, so an empty stream fails here with an
                    // IOException before any L6 reaches future.b.
                    int n = inputStream.read();
                    if (n == -1) throw new IOException("Unable to read from cache.");
                    // push the probe byte back so the reader sees the full stream
                    inputStream.unread(n);
                    // On success the ConnectionHolder is left connected; only the failure paths
                    // disconnect it.
                    future.b(new L6(inputStream, cacheEntry.d(), cacheEntry.g(), cacheEntry.b(), cacheEntry.f()));
                    return;
                } catch (IOException iOException) {
                    exception = iOException;
                } catch (RemoteException remoteException) {
                    exception = remoteException;
                }
                // An IOException or RemoteException from the transaction or the probe read lands
                // here and ends the same way as a failure to get the proxy.
                AdLog.error("Unable to obtain a cache service instance.", exception);
                future.c(exception);
                ConnectionHolder.disconnect((ConnectionHolder)lt.o);
                return;
            }
            case 0: 
        }
        // Only kind 0 reaches this code, because every other branch returns inside the switch.
        // Here first is the work UUID, second the WorkData, third the SettableResult and owner the
        // WorkProgressUpdater.
        SettableResult settableResult = (SettableResult)object2;
        UUID uuid = (UUID)object4;
        String string = uuid.toString();
        WorkLogger workLogger = WorkLogger.get();
        String string3 = WorkProgressUpdater.TAG;
        String string4 = String.valueOf(uuid);
        WorkData workData = (WorkData)object3;
        workLogger.debug(string3, "Updating progress for " + string4 + " (" + workData + ")");
        WorkProgressUpdater workProgressUpdater = (WorkProgressUpdater)object;
        // baseDatabase and workDatabase are the same field viewed as two types, so the transaction
        // begun here is the one the finally ends through workDatabase.
        BaseDatabase baseDatabase = workProgressUpdater.workDatabase;
        WorkDatabase workDatabase = workProgressUpdater.workDatabase;
        baseDatabase.beginTransaction();
        try {
            WorkSpecRecord workSpec = workDatabase.workSpecDao().getWorkSpec(string);
            // A missing work spec throws inside the try, so it is logged and set as the
            // SettableResult's exception rather than thrown from run().
            if (workSpec == null) {
                throw new IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
            }
            // Only state 2 writes progress, and the warning below names that state RUNNING. For
            // any other state the call still completes with a null result.
            if (workSpec.state == 2) {
                WorkProgressEntry progressEntry = new WorkProgressEntry(string, workData);
                ProgressDao progressDao = workDatabase.workProgressDao();
                BaseDatabase daoDatabase = (BaseDatabase)progressDao.database;
                // The insert gets its own begin/end pair on the DAO's database and is marked
                // successful only after insert returns. If insert throws, the finally still ends
                // the transaction and the outer catch reports the error.
                daoDatabase.assertNotSuspendingTransaction();
                daoDatabase.beginTransaction();
                try {
                    ((ProgressInsertAdapter)progressDao.insertAdapter).insert(progressEntry);
                    daoDatabase.setTransactionSuccessful();
                } finally {
                    daoDatabase.endTransaction();
                }
            } else {
                WorkLogger.get().warning(string3, "Ignoring setProgressAsync(...). WorkSpec (" + string + ") is not in a RUNNING state.");
            }
            // The result is set to null before the outer transaction is marked successful.
            settableResult.set(null);
            workDatabase.setTransactionSuccessful();
        } catch (Throwable throwable) {
            WorkLogger.get().error(string3, "Error updating Worker progress", throwable);
            settableResult.setException(throwable);
        } finally {
            workDatabase.endTransaction();
        }
    }

    // The flag only tells this constructor apart; the arguments are stored in another order.
    public DispatchRunnable(Object first, Object second, Object third, Object owner, int kind, boolean flag) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.owner = owner;
    }
}
