/*
 * Holds picture records as parallel string lists, one per field, with set methods that append and
 * get methods that return the live list. The lists line up by index only if each picture gets
 * exactly one call to every setter, in the same order.
 */
package com.renvovex.xmlParser;

import java.util.ArrayList;

public class GetGamePicturesList {
    private ArrayList<String> id = new ArrayList<>();
    private ArrayList<String> typeID = new ArrayList<>();
    private ArrayList<String> organisationID = new ArrayList<>();
    private ArrayList<String> gameID = new ArrayList<>();
    private ArrayList<String> teamID = new ArrayList<>();
    private ArrayList<String> authorID = new ArrayList<>();
    private ArrayList<String> author = new ArrayList<>();
    private ArrayList<String> description = new ArrayList<>();
    private ArrayList<String> created = new ArrayList<>();

    /**
     * Returns the list itself, not a copy, so adding or removing through it changes this object.
     */
    public ArrayList<String> getId() {
        return id;
    }

    /**
     * Appends; calling setId twice records two ids rather than replacing the first.
     */
    public void setId(String id) {
        this.id.add(id);
    }

    public ArrayList<String> getTypeID() {
        return typeID;
    }

    public void setTypeID(String typeID) {
        this.typeID.add(typeID);
    }

    public ArrayList<String> getOrganisationID() {
        return organisationID;
    }

    public void setOrganisationID(String organisationID) {
        this.organisationID.add(organisationID);
    }

    public ArrayList<String> getGameID() {
        return gameID;
    }

    public void setGameID(String gameID) {
        this.gameID.add(gameID);
    }

    public ArrayList<String> getTeamID() {
        return teamID;
    }

    public void setTeamID(String teamID) {
        this.teamID.add(teamID);
    }

    public ArrayList<String> getAuthorID() {
        return authorID;
    }

    public void setAuthorID(String authorID) {
        this.authorID.add(authorID);
    }

    public ArrayList<String> getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author.add(author);
    }

    public ArrayList<String> getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description.add(description);
    }

    public ArrayList<String> getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created.add(created);
    }
}
