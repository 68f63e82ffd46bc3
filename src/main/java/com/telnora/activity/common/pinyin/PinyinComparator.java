/*
 * Orders country entries by sort letter, treating a null letter as "#" and putting "#" after all
 * other letters. Entries with the same letter fall back to comparing the initial strings that
 * PinyinHelper gives for their country names.
 */
package com.telnora.activity.common.pinyin;

import com.telnora.activity.memberCenter.beans.CountryCodeMobel;

import java.util.Comparator;

/**
 * 按拼音首字母分组排序国家/地区：A–Z 在前，"#" 组排在最后；同一字母内按名称拼音排序。
 */
public class PinyinComparator implements Comparator<CountryCodeMobel> {

    @Override
    public int compare(CountryCodeMobel o1, CountryCodeMobel o2) {
        String l1 = o1.getSortLetters() == null ? "#" : o1.getSortLetters();
        String l2 = o2.getSortLetters() == null ? "#" : o2.getSortLetters();
        if (l1.equals(l2)) {
            PinyinHelper helper = PinyinHelper.getInstance();
            return helper.getPinyin(o1.getCountry()).compareTo(helper.getPinyin(o2.getCountry()));
        }
        if ("#".equals(l1)) {
            return 1;
        }
        if ("#".equals(l2)) {
            return -1;
        }
        return l1.compareTo(l2);
    }
}
