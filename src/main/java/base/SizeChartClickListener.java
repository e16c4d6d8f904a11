/*
 * Click handler bound to one activity and one chart. Each click builds an explicit Intent for
 * SizeGuideActivity, puts the chart's title, url and image URL under the extras title, url and
 * imageUrl, and starts it from the activity.
 */
package base;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.SizeGuideActivity;

import sizechart.SizeChartItem;

/** Opens the size guide screen with the chart's title, page and image. */
public final class SizeChartClickListener implements View.OnClickListener {
    public final Activity activity;
    public final SizeChartItem sizeChart;

    public SizeChartClickListener(Activity activity, SizeChartItem sizeChart) {
        this.activity = activity;
        this.sizeChart = sizeChart;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, SizeGuideActivity.class);
        intent.putExtra("title", sizeChart.getTitle());
        intent.putExtra("url", sizeChart.getUrl());
        intent.putExtra("imageUrl", sizeChart.getImageUrl());
        activity.startActivity(intent);
    }
}
