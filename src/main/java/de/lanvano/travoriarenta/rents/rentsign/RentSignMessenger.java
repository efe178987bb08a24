/*
 * Builds the player-facing texts for rent signs in the configured language, German or English,
 * with a placeholder tag for any other language. Each method starts from a color prefix taken from
 * the inherited Messenger fields, appends the localized text and returns it for the listener to
 * send. The class is one lazily created shared instance, and each result is built in an inherited
 * field that the next call overwrites.
 */
package de.lanvano.travoriarenta.rents.rentsign;

import de.lanvano.travoriarenta.Messenger;

public class RentSignMessenger extends Messenger {
    private static RentSignMessenger instance;
    
    public static RentSignMessenger getInstance() {
        if (instance == null) {
            instance = new RentSignMessenger();
        }
        return instance;
    }
    
    private RentSignMessenger() {
        super();
    }
    
    
    /**
     * Quotes the player's own text; input "abc" gives "'abc' is no valid ID" in English after the
     * warning color.
     */
    public String getNotAValidID(String givenString) {
        returnString = warningColor + "";
        switch (language) {
            case DE:
                returnString += "'" + givenString + "' ist keine g\u00fcltige ID";
                break;
            
            case EN:
                returnString += "'" + givenString + "' is no valid ID";
                break;
                
            default:
                returnString += "<NotAValidID>";
                break;
        }
        return returnString;
    }
    /**
     * Appends the numeric ID that was looked up; other languages get a placeholder tag.
     */
    public String getIDDoesNotExist(int id) {
        returnString = warningColor + "";
        switch (language) {
            case DE:
                returnString += "Es exisitert kein mietbares Objekt mit der ID " + id;
                break;
                
            case EN:
                returnString += "There is no rentable object with the ID " + id;
                break;
        
            default:
                returnString += "<IDDoesNotExist>";
                break;
        }
        return returnString;
    }
    /**
     * Reuses the inherited array when it already has five slots, otherwise makes a new one, and
     * resets every slot to the text color so no text from an earlier call carries over. The same
     * array object can be returned again, so a caller that keeps it sees later calls' text.
     */
    public String[] getHowLongRentQuestion() {
        if (returnStrings == null || returnStrings.length != 5) {
            returnStrings = new String[5];
        }

        for (int i = 0; i < returnStrings.length; i++) {
            returnStrings[i] = standardTextColor + "";
        }
        
        switch (language) {
            case DE:
                returnStrings[0] += "Wie lange m\u00f6chtest du das Objekt mieten?";
                returnStrings[1]
                    += "/rent <Monate (Integer)> <Tage (Integer)>"
                    + " <Stunden (Integer)> <Minuten (Integer)>";
                returnStrings[2]
                    += "/rent <Tage (Integer)> <Stunden (Integer)>"
                    + " <Minuten (Integer)>";
                returnStrings[3]
                    += "/rent <Stunden (Integer)> <Minuten (Integer)>";
                returnStrings[4] 
                    += "/rent <Minuten (Integer)>";
                break;
                
            case EN:
                returnStrings[0] += "How long do you want to rent the object?";
                returnStrings[1]
                    += "/rent <months (Integer)> <days (Integer)>"
                    + " <hours (Integer)> <minutes (Integer)>";
                returnStrings[2]
                    += "/rent <days (Integer)> <hours (Integer)>"
                    + " <minutes (Integer)>";
                returnStrings[3]
                    += "/rent <hours (Integer)> <minutes (Integer)>";
                returnStrings[4] 
                    += "/rent <minutes (Integer)>";
                break;
                
            default:
                // Other languages get a numbered placeholder in each slot, so slot 2 ends with
                // "<HowLongRentQuestion : 2>".
                for (int i = 0; i < 5; i++) {
                    returnStrings[i] 
                        += "<HowLongRentQuestion : " + i + ">";
                }
                break;
        }
        return returnStrings;
    }
    /**
     * Sent when /rent finds no pending click for the player.
     */
    public String getNoSignRegistered() {
        returnString = warningColor + "";
        switch (language) {
            case DE:
                returnString += "Du musst zuerst ein Schild anklicken," + 
                    " dass mit einem mietbaren Objekt verkn\u00fcpft ist.";
                break;
                
            case EN:
                returnString += "You have to click on a sign that is " +
                    "linked to a rentable object first.";
                break;
        
            default:
                returnString += "<NoSignRegistered>";
                break;
        }
        return returnString;
    }
    /**
     * Unlike the other getters, an unsupported language returns an empty string, dropping even the
     * color prefix.
     */
    public String getRentHelp() {
        returnString = standardTextColor + "";
        switch (language) {
            case DE:
                returnString += "/rent <Monate (Integer)> <Tage (Integer)>"
                    + " <Stunden (Integer)> <Minuten (Integer)>";
                break;
                
            case EN:
                returnString += "/rent <monts (Integer)> <days (Integer)>" 
                    + " <hours (Integer)> <minutes (Integer)>";
                break;
                
            default:
                returnString = "";
                break;
        }
        return returnString;
    }
}
