package com.belvitia.lelstudent.entity.main

import com.belvitia.lelstudent.fragment.spark.BasisFragment

/**
 * Plain form of BasisFragment.clickBanner, for callers that pass the fragment as the first argument.
 */
fun clickBanner(fragment: BasisFragment, pojo: BannerInfo) = fragment.clickBanner(pojo)
