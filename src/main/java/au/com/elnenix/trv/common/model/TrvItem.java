/*
 * A serializable quiz record: category, question text, lists of accepted answers and of choices,
 * and an optional regex. The lists start empty and the regex starts with zero length, so hasRegex
 * is false until a non-empty regex is set. Equality and hashing both cover all five fields.
 */
package au.com.elnenix.trv.common.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TrvItem implements Serializable {

    /**
     * A fixed stream version. Changing it makes previously serialized items fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String category;
    private String question;
    private List<String> answers;
    private List<String> choices;
    private String regex;
    
    /**
     * The lists are created here so addAnswer and addChoice work at once. Category and question
     * stay null until their setters run.
     */
    public TrvItem() {
        super();
        this.answers = new ArrayList<String>();
        this.choices = new ArrayList<String>();
        this.regex = "";
    }

    public void addAnswer(String a) {
        answers.add(a);
    }
    
    public void addChoice(String c) {
        choices.add(c);
    }
    
    /**
     * A null list is ignored instead of throwing.
     */
    public void addChoices(List<String> choiceList) {
        if(choiceList != null) {
            choices.addAll(choiceList);
        }
    }

    public void clearChoices() {
        choices.clear();
    }
    
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }

        final TrvItem trvItem = (TrvItem) o;

        if (!answers.equals(trvItem.answers)) {
            return false;
        }
        // Category and question are compared by calling equals on this object's own values, so
        // both must be set before comparing or hashing.
        if (!category.equals(trvItem.category)) {
            return false;
        }
        // The regex setter can store null, so regex is compared null-safely, and choices is
        // checked the same way.
        if (choices != null ? !choices.equals(trvItem.choices) : trvItem.choices != null) {
            return false;
        }
        if (!question.equals(trvItem.question)) {
            return false;
        }
        if (regex != null ? !regex.equals(trvItem.regex) : trvItem.regex != null) {
            return false;
        }

        return true;
    }

    public List<String> getAnswers() {
        return answers;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Returns the live list, so callers can change this item's choices through it.
     */
    public List<String> getChoices() {
        return choices;
    }

    public String getQuestion() {
        return question;
    }

    public String getRegex() {
        return regex;
    }
    
    public boolean hasRegex() {
        return regex != null && regex.length() > 0;
    }

    @Override
    public int hashCode() {
        // Combines the same fields that equals compares, using the usual 31 multiplier, so equal
        // items always produce equal hashes.
        int result = category.hashCode();
        result = (31 * result) + question.hashCode();
        result = (31 * result) + answers.hashCode();
        result = (31 * result) + (regex != null ? regex.hashCode() : 0);
        result = (31 * result) + (choices != null ? choices.hashCode() : 0);
        return result;
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes to it show up in this item.
     */
    public void setAnswers(List<String> answers) {
        this.answers = answers;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setRegex(String regex) {
        this.regex = regex;
    }

    @Override
    public String toString() {
        return "TrvItem{" +
                "category='" + category + '\'' +
                ", question='" + question + '\'' +
                ", answers=" + answers +
                ", choices=" + choices +
                ", regex='" + regex + '\'' +
                '}';
    }
}
