/*
 * Holds one page of bean entries in scoreList, with the nested ScoreListBean as a single entry.
 * BeanListSubscriber returns scoreList as the page.
 */
package com.melvezo.maojiuhui.model.data.assets;

import java.io.Serializable;
import java.util.List;

/**
 * A page of bean (points) entries.
 */
public class BeanListVO implements Serializable {
    /**
     * Named scoreList rather than dataList, so the subscriber has to read it through getScoreList.
     */
    private List<ScoreListBean> scoreList;

    public List<ScoreListBean> getScoreList() {
        return scoreList;
    }

    public void setScoreList(List<ScoreListBean> scoreList) {
        this.scoreList = scoreList;
    }

    /**
     * Static nested, so an entry holds no reference to an outer BeanListVO and can be built and
     * serialized on its own.
     */
    public static class ScoreListBean implements Serializable {
        private String title;
        /**
         * The date arrives as a String and is kept unparsed.
         */
        private String scoreOccurDate;
        /**
         * The score change is also a String, so any sign or formatting from the server is kept
         * exactly as sent.
         */
        private String occurScore;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getScoreOccurDate() {
            return scoreOccurDate;
        }

        public void setScoreOccurDate(String scoreOccurDate) {
            this.scoreOccurDate = scoreOccurDate;
        }

        public String getOccurScore() {
            return occurScore;
        }

        public void setOccurScore(String occurScore) {
            this.occurScore = occurScore;
        }
    }
}
