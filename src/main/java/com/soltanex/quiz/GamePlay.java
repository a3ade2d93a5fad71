package com.soltanex.quiz;

import java.util.ArrayList;
import java.util.List;

/**
 * A quiz game in play: its questions, the rounds to play and the count of right and wrong answers.
 */
public class GamePlay {
    private List<Question> questions = new ArrayList<Question>();
    private int numRounds;
    private int round;
    private int right;
    private int wrong;

    public void setQuestions(List<Question> questions) {
        this.questions = questions;
    }

    public void setNumRounds(int numRounds) {
        this.numRounds = numRounds;
    }

    /** The next question; after the last one the set starts again. */
    public Question getNextQuestion() {
        Question next = questions.get(round % questions.size());
        round++;
        return next;
    }

    public void incrementRightAnswers() {
        right++;
    }

    public void incrementWrongAnswers() {
        wrong++;
    }
}
