/*
 * Same binding as ArticleListTypeToken: d6.a_2 over ArrayList<SizeChartItem>, kept in the class
 * signature.
 */
package app.alerts;

import java.util.ArrayList;

import sizechart.SizeChartItem;

public class ArticleListTypeToken2 extends d6.a_2<ArrayList<SizeChartItem>> {
}
