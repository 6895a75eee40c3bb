/*
 * Provides a base fragment whose lifecycle drives the abstract hooks in a fixed order:
 * getParameter in onCreate, setLayoutId in onCreateView, then setFragment in onViewCreated.
 * onAttach keeps the context, host activity and application in public fields for subclasses.
 * showLoading and dismissLoading forward to whichever of the two base activities hosts the
 * fragment. onDestroy ends the shared HTTP client's calls tagged with requestTag and cancels the
 * coroutine scope.
 */
package com.belvitia.lelstudent.fragment.spark;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belvitia.lelstudent.activity.BaseLoadingActivity;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.spark.BasisActivity;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.utils.coroutine.MainCoroutineExceptionScope;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * Fragment counterpart of BasisActivity: the arguments go to getParameter, the view comes from
 * setLayoutId (0 = the subclass inflates it in onCreateView), setFragment runs once the view
 * exists, clicks registered with this fragment arrive at onClick(view, id). Requests tagged with
 * requestTag and coroutines launched in this scope end with the fragment.
 */
public abstract class BasisFragment extends Fragment implements View.OnClickListener, CoroutineScope {

    /**
     * The context, activity and application fields are set in onAttach, so they are null until the
     * fragment is attached.
     */
    public Context mContext;
    public AppCompatActivity mActivity;
    public MyApplication mApplication;
    /**
     * Fixed when the fragment is constructed, so it stays the same for the fragment's whole life;
     * requests tagged with it are the ones onDestroy cancels.
     */
    public final String requestTag = toString();

    /**
     * The CoroutineScope methods delegate to this scope, which onDestroy cancels.
     */
    private final CoroutineScope scope = new MainCoroutineExceptionScope();

    public abstract void getParameter(Bundle bundle);

    public abstract int setLayoutId();

    public abstract void setFragment();

    public abstract void onClick(View v, int viewId);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // The host must be an AppCompatActivity; any other host makes this cast throw when the
        // fragment is attached.
        mActivity = (AppCompatActivity) requireActivity();
        mApplication = (MyApplication) context.getApplicationContext();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getParameter is skipped when there are no arguments, so subclasses must give their
        // fields usable defaults.
        if (getArguments() != null) getParameter(getArguments());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = setLayoutId();
        // Returning null leaves the fragment without a view, and then onViewCreated and
        // setFragment do not run unless a subclass overrides onCreateView.
        return layoutId == 0 ? null : inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // By this point the view exists, so setFragment can look up views through getView().
        setFragment();
    }

    @Override
    public void onClick(View v) {
        // Every click registered with this fragment as listener is forwarded with its view id.
        onClick(v, v.getId());
    }

    public Context getMContext() {
        return mContext;
    }

    public AppCompatActivity getMActivity() {
        return mActivity;
    }

    public MyApplication getMApplication() {
        return mApplication;
    }

    /** Shows the host screen's loading overlay. */
    public void showLoading() {
        // A BasisActivity host is checked first; a host of any other type gets no overlay.
        FragmentActivity host = getActivity();
        if (host instanceof BasisActivity) ((BasisActivity) host).showLoading(null);
        else if (host instanceof BaseLoadingActivity) ((BaseLoadingActivity) host).showLoading();
    }

    public void dismissLoading() {
        FragmentActivity host = getActivity();
        if (host instanceof BasisActivity) ((BasisActivity) host).dismissLoading();
        else if (host instanceof BaseLoadingActivity) ((BaseLoadingActivity) host).dismissLoading();
    }

    @NonNull
    @Override
    public CoroutineContext getCoroutineContext() {
        return scope.getCoroutineContext();
    }

    @Override
    public void onDestroy() {
        // Cancelling the calls after super means that answers still in flight never reach a
        // destroyed fragment.
        super.onDestroy();
        lelCommonRequest.getInstance().cancelAllTag(requestTag);
        CoroutineScopeKt.cancel(scope, null);
    }
}
