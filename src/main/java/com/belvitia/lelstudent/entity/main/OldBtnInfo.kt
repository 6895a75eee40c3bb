package com.belvitia.lelstudent.entity.main

/**
 * 旧版首页按钮（MainFragment 只保留列表，未填充）
 */
class OldBtnInfo
