/*
 * Declares one method for injecting dependencies into a StatisticsFragment.
 */
package com.user.taxi.glad_driver.View.Information.Fragments;

public interface StatisticsFragment_GeneratedInjector {
  void injectStatisticsFragment(StatisticsFragment statisticsFragment);
}
