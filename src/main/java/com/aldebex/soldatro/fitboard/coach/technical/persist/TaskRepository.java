package com.aldebex.soldatro.fitboard.coach.technical.persist;

import com.soldatro.core.domain.model.Task;

import java.util.List;

/**
 * create returns null for a null task. Tasks are found by referential string ID, by local Long
 * technical ID, by practicer and coach, or by practicer and a single status. Every method may
 * reject its input with IllegalArgumentException.
 */
public interface TaskRepository {

    /**
     * Persist a <tt>Task</tt> instance into remote data source
     * @param task Information about the task to persist
     * @return Technical system unique local long identifier, null if given was <tt>null</tt>
     */
    public Long create(Task task) throws IllegalArgumentException;

    /**
     * Find persisted <tt>Tasks</tt>s instance from practicer and coach unique id.
     * @param practicerUniqueID Practicer unique ID corresponding to the assigned task subject
     * @param coachUniqueID Coach unique ID corresponding to the task follower
     * @return Persisted <tt>Task</tt> instances
     */
    public List<Task> findAllToDoTasks(String practicerUniqueID, String coachUniqueID) throws IllegalArgumentException;

    /**
     * Find persisted <tt>Task</tt> instance from a practicer account and a given <tt>Task.Status</tt> filter
     * @param practicerUniqueID Practicer unique ID corresponding to the assigned task subject
     * @param statusFilter <tt>Task.Status</tt> value to use as filter
     * @return Persisted <tt>Task</tt> instances
     */
    public List<Task> findTasks(String practicerUniqueID, Task.Status statusFilter) throws IllegalArgumentException;

    /**
     * Find persisted <tt>Task</tt> instance from the given unique identifier.
     * @param taskUniqueID Task unique ID
     * @return Persisted <tt>Task</tt> instance
     */
    public Task findByRefId(String taskUniqueID) throws IllegalArgumentException;

    /**
     * Find persisted <tt>Task</tt> instance from the given unique technical identifier.
     * @param taskTechnicalUniqueID Task technical unique ID
     * @return Persisted <tt>Task</tt> instance
     */
    public Task findByTechId(Long taskTechnicalUniqueID) throws IllegalArgumentException;

    /**
     * Update an <tt>Task</tt> instance into remote data source
     * @param task Information about the task to update
     * @return Technical system unique local long identifier
     */
    public Long update(Task task) throws IllegalArgumentException;
}
