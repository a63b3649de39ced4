/*
 * Shows a scrollable list of news entries scraped from a web page, with pull-to-refresh.
 * onCreateView inflates the layout, looks up the list, spinner and refresh views, and shows the
 * spinner; onViewCreated then builds the adapter and starts the first load, so it depends on those
 * view fields already being set. Each load runs NewsLoadTask: the page is fetched and parsed off
 * the main thread, then onPostExecute swaps the adapter's list and hides the spinner.
 * Swipe-to-refresh and updateList start the same task.
 */
package app.transport;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tellerex.prm.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.model.NewsItem;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.helper.Validate;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

public class NewsFragment extends ToolbarFragment {
    public static final int START_PAGE = 0;


    public NewsAdapter adapter;
    public RecyclerView newsList;
    public ProgressBar progressBar;
    public SwipeRefreshLayout refreshLayout;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The adapter starts empty, so the list shows nothing until the first load finishes.
        adapter = new NewsAdapter(new ArrayList<NewsItem>());
        Context context = requireContext();

        newsList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        newsList.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        newsList.setAdapter(adapter);
        SwipeRefreshLayout.OnRefreshListener onRefreshListener =
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        new NewsLoadTask().execute();
                    }
                };
        refreshLayout.setOnRefreshListener(onRefreshListener);

        // Загружаем список новостей.
        new NewsLoadTask().execute();
    }

    public void updateList() {
        new NewsLoadTask().execute();
    }

    /**
     * The list and the spinner are never shown together.
     */
    public final void setLoading(boolean shouldLoad) {
        newsList.setVisibility(shouldLoad ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(shouldLoad ? View.VISIBLE : View.GONE);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment object survives configuration changes instead of being recreated.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_news, container, false);

        newsList = view.findViewById(R.id.list);
        progressBar = view.findViewById(R.id.progress);
        refreshLayout = view.findViewById(R.id.swiper);

        setLoading(true);

        return view;
    }

    public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {
        public List<NewsItem> items;

        @Override
        public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_news_item, parent, false);
            return new NewsViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final NewsViewHolder holder, int position) {
            // The title is first set as plain text, which is what stays when there is no link.
            NewsItem newsItem = items.get(position);
            holder.title.setText(newsItem.title);
            // TextUtils.isEmpty treats both null and "" as no link.
            if (!TextUtils.isEmpty(newsItem.link)) {
                // Wrapping the title in an anchor plus LinkMovementMethod makes the title tappable
                // to open the link.
                holder.title.setText(Html.fromHtml(String.format("<a href='%s'>%s</a>", newsItem.link, newsItem.title)));
                holder.title.setMovementMethod(LinkMovementMethod.getInstance());
            }
            holder.date.setText(newsItem.date);
            // Views are recycled, so visibility is set in both branches to avoid showing a
            // previous item's image.
            if (!TextUtils.isEmpty(newsItem.image)) {
                com.bumptech.glide.Glide.with(requireContext())
                        .load(newsItem.image)
                        .into(holder.image);
                holder.image.setVisibility(View.VISIBLE);
            } else {
                holder.image.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public NewsAdapter(List<NewsItem> items) {
            this.items = items;
        }

        public class NewsViewHolder extends RecyclerView.ViewHolder {
            public final TextView title;
            public final TextView date;
            public final ImageView image;

            public NewsViewHolder(View view) {
                super(view);
                title = view.findViewById(R.id.title);
                date = view.findViewById(R.id.date);
                image = view.findViewById(R.id.img);
            }
        }
    }

    /**
     * The Integer page arguments are not read; every run fetches the same page.
     */
    public class NewsLoadTask extends AsyncTask<Integer, Void, List<NewsItem>> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            setLoading(true);
        }

        @Override
        public List<NewsItem> doInBackground(Integer... pages) {
            List<NewsItem> result = new ArrayList<>();
            try {
                // A "prm.news.url" system property overrides the built-in news address.
                String newsUrl = System.getProperty("prm.news.url", "https://gortransperm.ru/news/");
                Connection conn = Jsoup.connect(newsUrl);
                // Задаём User-Agent и настройку запроса
                Validate.notNull("Mozilla/5.0 (X11; U; Linux x86_64; en-US; rv:1.9.2.23) Gecko/20110927",
                        "User agent must not be null");
                conn.request().header("User-Agent", "Mozilla/5.0 (X11; U; Linux x86_64; en-US; rv:1.9.2.23) Gecko/20110927");
                // Redirects are not followed, so a redirecting response is not parsed as the news
                // page.
                conn.request().followRedirects(false);
                // Each element with class "news__elem" becomes one NewsItem, with fields found
                // inside it by class.
                for (Element header : conn.get().select(".news__elem")) {
                    String date = null;
                    String title = null;
                    String image = null;
                    String link = null;
                    // Missing sub-elements leave the matching field null rather than skipping the
                    // entry.
                    Element dateField = header.select(".news__date").first();
                    if (dateField != null) {
                        date = dateField.text();
                    }
                    Element titleField = header.select(".news__title").first();
                    if (titleField != null) {
                        title = titleField.text();
                        // The links share the news address's scheme and host.
                        link = newsUrl.substring(0, newsUrl.indexOf('/', 8)) + titleField.attr("href");
                    }
                    Node imgField = header.select("img").first();
                    if (imgField != null) {
                        // absUrl resolves the src against the page address, so relative image
                        // paths become full URLs.
                        image = imgField.absUrl("src");
                    }
                    // An entry is added even when every field is null.
                    result.add(new NewsItem(title, date, image, link));
                }
            } catch (IOException e) {
                // On a network or parse failure the error is logged and whatever items were
                // collected so far, possibly none, are still returned and shown.
                Log.e("HttpUtils", e.getMessage());
            }
            return result;
        }

        @Override
        public void onPostExecute(final List<NewsItem> result) {
            super.onPostExecute(result);
            // Runs on the main thread, so the adapter's list can be replaced directly before
            // notifying it.
            adapter.items = result;
            adapter.notifyDataSetChanged();
            setLoading(false);
            // Stops the pull-to-refresh indicator whether the load came from a swipe or not.
            refreshLayout.setRefreshing(false);
        }
    }
}
