/*
 * Wraps a list of single feedback records; the list is stored and returned as the same reference
 * and stays null until set.
 */
package ru.landeno.memoword.model.responsemodel;

import java.util.List;

public class FeedbacksResponseModel {
    List<SingleFeedbackResponseModel> feedbacks;

    public List<SingleFeedbackResponseModel> getFeedbacks() {
        return feedbacks;
    }

    public void setFeedbacks(List<SingleFeedbackResponseModel> feedbacks) {
        this.feedbacks = feedbacks;
    }
}
