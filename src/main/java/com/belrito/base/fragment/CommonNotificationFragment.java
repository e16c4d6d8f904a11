/*
 * Fetches the device's notifications from the backend one page of PAGE_SIZE at a time and shows a
 * loader, then the list or an empty state. onCreateView finds the views, adds a scroll listener
 * and asks for page 0. The listener asks for currentPage + 1 only while isLoading is false and
 * hasMore is true, so those two fields gate all further paging. loadPage sets isLoading before
 * each asynchronous request. The answer and this fragment go to ResultRunnable, so the list and
 * paging fields are updated there rather than here.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.adapter.NotificationAdapter;

import java.util.UUID;

import app.handlers.ResultRunnable;
import app.shop.api.NotificationCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.api.NotificationEndpointsApi;

/**
 * The backend's notifications of this device, a page at a time: the next page loads when the list
 * is scrolled to its end (ResultRunnable USER_11 shows each page).
 */
public class CommonNotificationFragment extends BaseFragment {

    /**
     * Sent as the size of every page request, so page n covers items n*10 to n*10+9.
     */
    public static final int PAGE_SIZE = 10;

    public RecyclerView notificationRecycler;
    public View loadingView;
    public View emptyView;
    public NotificationAdapter notificationAdapter;
    public boolean isFirstLoad = true;
    /** The last page shown; pages count from 0. */
    public int currentPage;
    /**
     * True while a request is in flight, so scroll events during that time cannot send a second
     * request for the same page.
     */
    public boolean isLoading;
    /**
     * Starts false as a Java field default, so scrolling asks for nothing more until something
     * sets it.
     */
    public boolean hasMore;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        notificationRecycler = view.findViewById(R.id.notificationRecycler);
        loadingView = view.findViewById(R.id.notificationLoading);
        emptyView = view.findViewById(R.id.notificationEmpty);
        notificationRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The null check covers a recycler with no layout manager yet. For example, with
                // 10 items loaded, last visible position 9 >= 10 - 1 asks for the next page.
                if (layoutManager != null && !isLoading && hasMore
                        && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
                    loadPage(currentPage + 1);
                }
            }
        });
        // The first page is requested while the view is built, before it is returned.
        loadPage(0);
        return view;
    }

    /** Asks the backend for one page; its answer comes back on the main thread. */
    public void loadPage(int page) {
        isLoading = true;
        BelritoApplication app = BelritoApplication.instance;
        ApiClient apiClient = app.apiClient;
        NotificationEndpointsApi notificationApi = new NotificationEndpointsApi(apiClient);
        apiClient.l(app.authToken);
        // Every request carries a fresh random UUID as its request id.
        notificationApi.a.b.put("x-shopney-request-id", UUID.randomUUID().toString());
        try {
            notificationApi.getNotificationsPaginatedAsync(page, PAGE_SIZE, new NotificationCallback((success, extras) -> {
                // The answer can arrive after the view is destroyed; returning here keeps it away
                // from the released views.
                if (getView() == null) {
                    return;
                }
                new ResultRunnable(success, this, extras).run();
                loadingView.setVisibility(View.GONE);
                // The empty state shows when there is no adapter yet or it holds zero items.
                emptyView.setVisibility(notificationAdapter == null || notificationAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }, page));
        } catch (ApiException e) {
            // A request that fails to send clears the flag, so a later scroll can try again, and
            // hides the loader.
            isLoading = false;
            loadingView.setVisibility(View.GONE);
        }
    }
}
