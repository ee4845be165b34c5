/*
 * Immutable holder for one family member's name, age, relation and id, set once in the
 * constructor. Age is kept as a String, so callers that compare or sort by it must parse it
 * themselves.
 */
package com.valdador.jagruti.offer;

/**
 * One member of the user's family as stored in usersFamily; id is the document id.
 */
public class FamilyMember {
    private final String name;
    private final String age;
    private final String relation;
    private final String id;

    public FamilyMember(String name, String age, String relation, String id) {
        this.name = name;
        this.age = age;
        this.relation = relation;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getAge() {
        return age;
    }

    public String getRelation() {
        return relation;
    }

    public String getId() {
        return id;
    }
}
