package unnamed;

/**
 * getText must not return null when wrapped by ChoiceItemView, which rejects that.
 */
public abstract class Choice{

   public int highlightColor;
   
  //RELATION: provide text label
   public abstract String getText();

   //EFFECT: handle user selection
   public abstract void onSelect();

}
