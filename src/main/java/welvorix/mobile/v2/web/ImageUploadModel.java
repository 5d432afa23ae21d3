/*
 * Holds the result of an image upload as a Jackson-bound model that skips unknown JSON properties.
 * Fields keep their defaults, -100 and empty strings, when the JSON leaves them out.
 */
package welvorix.mobile.v2.web;

import com.welvorix.mocha.pattern.mvc.Model;

import javax.annotation.ParametersAreNullableByDefault;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
@ParametersAreNullableByDefault
@Model
public class ImageUploadModel
{
  /**
   * Stays -100 unless setResponseCode runs.
   */
  private int responseCode = -100;
  private String thumbnailId = "";
  private String imageUrl = "";
  
  public int getResponseCode()
  {
    return this.responseCode;
  }
  
  public void setResponseCode(int responseCode)
  {
    this.responseCode = responseCode;
  }
  
  public String getThumbnailId()
  {
    return this.thumbnailId;
  }
  
  public void setThumbnailId(String thumbnailId)
  {
    this.thumbnailId = thumbnailId;
  }
  
  public String getImageUrl()
  {
    return this.imageUrl;
  }
  
  public void setImageUrl(String imageUrl)
  {
    this.imageUrl = imageUrl;
  }
}
