/*
 * Subclass that binds d6.a_2 to ArrayList<SizeChartItem>, which its class signature keeps at
 * runtime.
 */
package app.alerts;

import java.util.ArrayList;

import sizechart.SizeChartItem;

public class ArticleListTypeToken extends d6.a_2<ArrayList<SizeChartItem>> {
}
