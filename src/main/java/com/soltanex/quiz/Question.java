/*
 * Immutable holder for one question, its four option texts and the number of the right option, all
 * set by the constructor and read through getters. DBHelper fills it from a row of the question
 * table.
 */
package com.soltanex.quiz;

/**
 * One quiz question: its text, four options and the number (1 to 4) of the right one.
 */
public class Question {
    private final String question;
    private final String option1, option2, option3, option4;
    private final int answer;

    public Question(String question, String option1, String option2, String option3, String option4, int answer) {
        this.question = question;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public String getOption1() {
        return option1;
    }

    public String getOption2() {
        return option2;
    }

    public String getOption3() {
        return option3;
    }

    public String getOption4() {
        return option4;
    }

    /**
     * The answer is returned as stored, so option N is right when this equals N, not N - 1.
     */
    public int getAnswer() {
        return answer;
    }
}
