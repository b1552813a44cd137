/*
 * Holds one scored game, and its natural order ranks the best score first. compareTo sorts by
 * points plus bonus, highest first, then by bonus, highest first, then by timestamp, latest first.
 * equals and hashCode use all six fields.
 */
package au.com.elnenix.trv.app.model;

import au.com.elnenix.trv.core.model.Category;

public class Score implements Comparable {
    public int points;
    public int bonus;
    public long timestamp;
    public long timeTaken;
    public CountType countType;
    public Category category;

    @Override
    public final int compareTo(Object other) {
        Score otherScore = (Score) other;

        int res;
        // Comparing other against this reverses the order. If this has points 5 and bonus 2 (total
        // 7) and other has 6 and 0 (total 6), the result is -1, so this sorts ahead.
        res = Integer.valueOf(otherScore.bonus + otherScore.points)
                .compareTo(Integer.valueOf(this.bonus + this.points));
        if (res == 0) {
            res = Integer.valueOf(otherScore.bonus)
                    .compareTo(Integer.valueOf(this.bonus));
        }

        // If the timestamps also tie, the result is 0 even when timeTaken, countType or category
        // differ.
        if (res == 0) {
            res = Long.valueOf(otherScore.timestamp)
                    .compareTo(Long.valueOf(this.timestamp));
        }

        return res;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && this.getClass() == other.getClass()) {
            Score score = (Score) other;
            if (this.timestamp != score.timestamp) {
                return false;
            } else if (this.timeTaken != score.timeTaken) {
                return false;
            } else if (this.bonus != score.bonus) {
                return false;
            } else if (this.points != score.points) {
                return false;
            } else if (this.category != score.category) {
                return false;
            } else {
                return this.countType == score.countType;
            }
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        long longValue = this.timestamp;
        // Folds the 64-bit timestamp into 32 bits by XORing its high and low halves. The other
        // five fields that equals compares are then mixed in with multiplier 31.
        int hash = (int) (longValue ^ longValue >>> 32);
        hash = (hash * 31 + this.points) * 31 + this.bonus;
        CountType type = this.countType;
        hash = (hash * 31 + (type != null ? type.hashCode() : 0)) * 31;
        longValue = this.timeTaken;
        hash = (hash + (int) (longValue ^ longValue >>> 32)) * 31;
        Category category = this.category;
        return hash + (category != null ? category.hashCode() : 0);
    }
}
