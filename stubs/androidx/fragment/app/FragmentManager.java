// Stand-in for androidx.fragment.app.FragmentManager: runs committed transactions and moves fragments to the host state.
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentManager {
    public final FragmentActivity mActivity;
    public final ArrayList<Fragment> mAdded = new ArrayList<>();
    public final ArrayList<Runnable> mPending = new ArrayList<>();
    public int mState;

    public FragmentManager(FragmentActivity activity) {
        mActivity = activity;
    }

    public Fragment findFragmentById(int id) {
        // Searches from the oldest added fragment, where the library starts from the newest, so
        // two fragments sharing one id give a different result.
        for (Fragment f : mAdded) {
            if (f.mId == id) {
                return f;
            }
        }
        return null;
    }

    /** Commits run after the activity's onCreate: at onStart, or later from the main looper. */
    public void enqueue(Runnable op) {
        mPending.add(op);
        new Handler(Looper.getMainLooper()).post(this::execPending);
    }

    public void execPending() {
        while (!mPending.isEmpty()) {
            mPending.remove(0).run();
        }
    }

    /**
     * The tag is dropped here, unlike the library, which keeps it for findFragmentByTag.
     */
    public void add(Fragment f, int containerId, String tag) {
        f.mHost = mActivity;
        f.mId = containerId;
        mAdded.add(f);
        moveTo(f, mState);
    }

    public void remove(Fragment f) {
        moveTo(f, 0);
        mAdded.remove(f);
    }

    public void dispatch(int state) {
        mState = state;
        for (Fragment f : new ArrayList<>(mAdded)) {
            moveTo(f, state);
        }
    }

    public void moveTo(Fragment f, int state) {
        while (f.mState < state) {
            switch (++f.mState) {
                case 1:
                    f.onCreate(null);
                    break;
                case 2:
                    // A missing container leaves the view unattached here; the library throws
                    // IllegalArgumentException.
                    ViewGroup container = f.mFromLayout || f.mId == 0 ? null : (ViewGroup) mActivity.findViewById(f.mId);
                    f.mView = f.onCreateView(mActivity.getLayoutInflater(), container, null);
                    if (f.mView != null) {
                        if (container != null) {
                            container.addView(f.mView);
                        }
                        f.onViewCreated(f.mView, null);
                    }
                    break;
                case 3:
                    f.onActivityCreated(null);
                    break;
                case 4:
                    f.performStart();
                    if (f.mLoaderHost != null) {
                        f.mLoaderHost.start();
                    }
                    break;
                case 5:
                    f.onResume();
                    break;
            }
        }
        while (f.mState > state) {
            switch (f.mState--) {
                case 5:
                    f.onPause();
                    break;
                case 4:
                    if (f.mLoaderHost != null) {
                        f.mLoaderHost.stop();
                    }
                    break;
                case 2:
                    f.onDestroyView();
                    f.performDestroyView();
                    if (f.mView != null && f.mView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) f.mView.getParent()).removeView(f.mView);
                    }
                    f.mView = null;
                    break;
                case 1:
                    f.onDestroy();
                    if (f.mLoaderHost != null) {
                        f.mLoaderHost.destroy();
                    }
                    break;
            }
        }
    }
}
